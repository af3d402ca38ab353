/*
 * Process-wide event bus. post pushes any object into one shared subject, and toObservable hands a
 * subscriber only the events of the class it asks for. Events posted before a subscription are not
 * replayed to it.
 */
package com.mirovik.nuanyin.core.utils;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
	public static RxBus getInstance() {
		if (instance == null) {
			synchronized (RxBus.class) {
				if (instance == null) {
					instance = new RxBus();
				}
			}
		}
		return instance;
	}

	private volatile static RxBus instance = null;

	/**
	 * SerializedSubject makes onNext calls from different threads reach subscribers one at a time.
	 */
	private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

	public void post(Object o) {
		bus.onNext(o);
	}

	public <T> Observable<T> toObservable(final Class<T> tClass) {
		// keep only events of the requested type, then cast them to it
		return bus.filter(new Func1<Object, Boolean>() {
			@Override
			public Boolean call(Object o) {
				return tClass.isInstance(o);
			}
		}).cast(tClass);
	}

}
