/*
 * Process-wide singleton that times contexts, pages and events. Each start stores the current time
 * under a key with a kind prefix, and each end returns the elapsed milliseconds and drops the key.
 * flush turns every still-open key into a RecordManager event, decoding the kind and names back
 * from the key, and then clears the map. It also remembers the last started page and context class
 * name.
 */
package com.nornetia.greport;

import com.nornetia.greport.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 跟踪context/page/event的开始和结束时间
 */
class ReportTracker {

    /**
     * Insertion order, so flush emits events in the order they started; restarting an open key
     * overwrites its time but keeps its place.
     */
    private Map<String, Long> startTimes = new LinkedHashMap<String, Long>();
    private String currentPage;
    private String currentContext;

    private static volatile ReportTracker instance;
    private final static Object lock = new Object();

    // prefix
    private static final String PAGE_PREFIX = "__gpage:";
    private static final String CONTEXT_PREFIX = "__gcontext:";
    private static final String EVENT_PREFIX = "__gevent:";
    private static final String TAG_PREFIX = "__gtag:";

    private ReportTracker() {

    }

    static ReportTracker getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ReportTracker();
                }
            }
        }
        return instance;
    }

    // 获取上下文key
    private String contextKey(Object obj) {
        return this.contextKeyWithTag(obj, null);
    }

    private String contextKeyWithTag(Object obj, String tag) {
        // Keyed by class, not by instance, with the tag appended directly; a null tag becomes the
        // text null, so class a.B gives __gcontext:a.Bnull.
        return CONTEXT_PREFIX + obj.getClass().getName() + tag;
    }

    // 获取page key
    private String pageKey(String pageName) {
        return PAGE_PREFIX + pageName;
    }

    // 获取event key
    private String eventKey(String eventName) {
        return EVENT_PREFIX + eventName;
    }

    // 获取tag event key
    private String eventTagKey(String eventName, String tagName) {
        // For example, event play with tag x gives __gevent:play__gtag:x.
        return EVENT_PREFIX + eventName + TAG_PREFIX + tagName;
    }

    void startContext(Object obj) {
        this.startContext(obj, null);
    }

    // start context
    void startContext(Object obj, String tag) {
        Logger.debug("GReport", "startContext[" + obj + "][" + tag + "]");
        // Stores the class name without the tag; end calls do not clear it.
        this.currentContext = obj.getClass().getName();
        this.recordStart(this.contextKeyWithTag(obj, tag));
    }

    long endContext(Object obj) {
        return this.endContext(obj, null);
    }

    long endContext(Object obj, String tag) {
        Logger.debug("GReport", "endContext[" + obj + "][" + tag + "]");
        return this.recordEnd(this.contextKeyWithTag(obj, tag));
    }

    // start page
    void startPage(String pageName) {
        Logger.debug("GReport", "startPage[" + pageName + "]");
        // Not cleared by endPage, so getPageName keeps the last started page.
        this.currentPage = pageName;
        this.recordStart(this.pageKey(pageName));
    }

    long endPage(String pageName) {
        Logger.debug("GReport", "endPage[" + pageName + "]");
        return this.recordEnd(pageKey(pageName));
    }

    // start event
    void startEvent(String eventName) {
        Logger.debug("GReport", "startEvent: eventName[" + eventName + "]");
        this.recordStart(this.eventKey(eventName));
    }

    void startEvent(String eventName, String tag) {
        Logger.debug("GReport", "startEvent: eventName[" + eventName + "] tag[" + tag + "]");
        this.recordStart(this.eventTagKey(eventName, tag));
    }

    long endEvent(String eventName) {
        Logger.debug("GReport", "endEvent: eventName[" + eventName + "]");
        return this.recordEnd(this.eventKey(eventName));
    }

    long endEvent(String eventName, String tag) {
        Logger.debug("GReport", "endEvent: eventName[" + eventName + "] tag[" + tag + "]");
        return this.recordEnd(this.eventTagKey(eventName, tag));
    }

    /**
     * Synchronized with recordEnd and flush so the map is never changed from two threads at once.
     */
    private synchronized void recordStart(String key) {
        this.startTimes.put(key, (new Date()).getTime());
    }

    private synchronized long recordEnd(String key) {
        long res;
        // Returns -1 when the key was never started or has already ended. A start later than now
        // also gives -1 but keeps the key open. Otherwise, for example, start 1000 and now 1450
        // return 450.
        if (!this.startTimes.containsKey(key)) {
            Logger.warn("GReport", String.format("end[%s] is call without start[%s]", key, key));
            res = -1L;
        } else {
            long start = this.startTimes.get(key);
            long end = (new Date()).getTime();
            if (start > end) {
                Logger.warn("GReport", String.format("end[%s] is called before start[%s]", key, key));
                res = -1L;
            } else {
                this.startTimes.remove(key);
                res = end - start;
            }
        }
        return res;
    }

    /**
     * Same checks as recordEnd but leaves the key in place; only flush calls it, while holding the
     * lock.
     */
    private long elapsedSince(String key) {
        long res;
        if (!this.startTimes.containsKey(key)) {
            Logger.warn("GReport", String.format("end[%s] is call without start[%s]", key, key));
            res = -1L;
        } else {
            long start = this.startTimes.get(key);
            long end = (new Date()).getTime();
            if (start > end) {
                Logger.warn("GReport", String.format("end[%s] is called before start[%s]", key, key));
                res = -1L;
            } else {
                res = end - start;
            }
        }
        return res;
    }

    synchronized void flush(RecordManager manager) {
        List<String> removeKeys = new ArrayList<String>();
        for (Map.Entry<String, Long> entry : this.startTimes.entrySet()) {
            String key = entry.getKey();
            // Keys are collected and removed after the loop, because removing during entrySet
            // iteration would throw ConcurrentModificationException.
            removeKeys.add(key);

            // data
            long duration = this.elapsedSince(key);
            long ts = new Date().getTime();

            // Code 6 reports a context as onPause with the class name plus tag, 8 a page and 10 an
            // event. A tagged event key splits at the first __gtag:, so __gevent:play__gtag:x
            // gives name play and tag x.
            if (key.startsWith(CONTEXT_PREFIX)) {
                // context
                manager.addEvent(6, "onPause", ts, key.substring(CONTEXT_PREFIX.length()),
                        duration);
            } else if (key.startsWith(PAGE_PREFIX)) {
                manager.addEvent(8, key.substring(PAGE_PREFIX.length()), ts, null, duration);
            } else if (key.startsWith(EVENT_PREFIX)) {
                if (!key.contains(TAG_PREFIX)) {
                    manager.addEvent(10, key.substring(EVENT_PREFIX.length()), ts, null, duration);
                } else {
                    manager.addEvent(10, key.substring(EVENT_PREFIX.length(), key.indexOf(TAG_PREFIX)), ts, key
                            .substring(key.indexOf(TAG_PREFIX) + TAG_PREFIX.length()), duration);
                }
            }
        }

        // remove elapsed keys
        for (String key : removeKeys) {
            this.startTimes.remove(key);
        }
    }

    String getContextName() {
        return this.currentContext;
    }

    String getPageName() {
        return this.currentPage;
    }
}
