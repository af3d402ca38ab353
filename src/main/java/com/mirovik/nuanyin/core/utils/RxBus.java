package com.mirovik.nuanyin.core.utils;

import rx.e_2;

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

	private final rx.h.f<Object, Object> bus = new rx.h.e<>(rx.h.c.J());

	public void post(Object o) {
		bus.onNext(o);
	}

	public <T> e_2<T> toObservable(final Class<T> tClass) {
		// keep only events of the requested type, then cast them to it
		return bus.l(new rx.b.p<Object, Boolean>() {
			@Override
			public Boolean call(Object o) {
				return tClass.isInstance(o);
			}
		}).a(tClass);
	}

}
