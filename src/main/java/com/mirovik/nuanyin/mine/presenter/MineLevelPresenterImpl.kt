/*
 * Lists either growth or service tasks, depending on taskType, loads the profile, and claims
 * points for a task. Answers are routed by eventTag: call parses the body into tasks or
 * personInfo, and onCompleted hands the matching field to the view. A claim answer is parsed as a
 * profile, and after it is shown the task list is fetched again. Requests are tied to the
 * fragment's DESTROY event.
 */
package com.mirovik.nuanyin.mine.presenter

import android.content.Context
import com.mirovik.nuanyin.mine.contract.IMineLevelListContract
import com.mirovik.nuanyin.thirdparty.data.model.MinePersonInfo
import com.mirovik.nuanyin.thirdparty.data.model.MineTask
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp
import com.mirovik.nuanyin.thirdparty.response.MineResponse
import com.trello.rxlifecycle.FragmentEvent

/**
 * 用户等级（taskType 1，成长任务）与小主等级（taskType 2，服务任务）
 */
class MineLevelPresenterImpl(context: Context, private val taskType: Int = 1) :
    BasePresenterImp<IMineLevelListContract.View>(context), IMineLevelListContract.Presenter {

    /**
     * The last parsed task list, shared by both task tags. It is null until the first task answer
     * arrives.
     */
    private var tasks: List<MineTask>? = null
    private var personInfo: MinePersonInfo? = null

    override fun call(t: String, eventTag: String, operateTag: String) {
        // Tags not listed here are ignored, both in call and in onCompleted.
        when (eventTag) {
            PersonRequest.QUERY_GROWTH_TASK_KEY, PersonRequest.QUERY_SERVICE_TASK_KEY -> tasks = MineResponse().getTasks(t)
            PersonRequest.QUERY_PERSON_DETAILS, PersonRequest.RECEIVE_POINT_TASK_KEY -> personInfo = MineResponse().getPersonInfo(t)
        }
    }

    override fun onCompleted(eventTag: String, operateTag: String) {
        when (eventTag) {
            PersonRequest.QUERY_GROWTH_TASK_KEY, PersonRequest.QUERY_SERVICE_TASK_KEY -> iView?.updateTaskList(tasks)
            PersonRequest.QUERY_PERSON_DETAILS -> iView?.updatePersonInfo(personInfo)
            PersonRequest.RECEIVE_POINT_TASK_KEY -> {
                // The answer is the profile with the points added; the task now shows as taken.
                iView?.updatePersonInfo(personInfo)
                // Refetches with the same taskType, so the list being shown is the one reloaded.
                getMyTask()
            }
        }
    }

    override fun getMyTask() {
        // Any taskType other than 1, for example 2 or 0, takes the service-task branch.
        if (taskType == 1) {
            enqueue(iView?.bindUntilEvent(FragmentEvent.DESTROY), mService.queryMyGrowthTask(PersonRequest.taskParams()),
                    this, PersonRequest.QUERY_GROWTH_TASK_KEY, "")
        } else {
            enqueue(iView?.bindUntilEvent(FragmentEvent.DESTROY), mService.queryMyServiceTask(PersonRequest.taskParams()),
                    this, PersonRequest.QUERY_SERVICE_TASK_KEY, "")
        }
    }

    override fun getMyDetail() {
        enqueue(iView?.bindUntilEvent(FragmentEvent.DESTROY), mService.getPersonDetails(), this, PersonRequest.QUERY_PERSON_DETAILS, "")
    }

    override fun receivePoint(task_id: Int) {
        enqueue(iView?.bindUntilEvent(FragmentEvent.DESTROY), mService.receivePoint(PersonRequest.taskIdParams(task_id)),
                this, PersonRequest.RECEIVE_POINT_TASK_KEY, "")
    }
}
