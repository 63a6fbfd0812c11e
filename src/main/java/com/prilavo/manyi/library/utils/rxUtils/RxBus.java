package com.prilavo.manyi.library.utils.rxUtils;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * Process-wide event bus: every subscriber of toFlowable() receives each object posted after it
 * subscribed.
 */
public class RxBus {

    private static final RxBus BUS = new RxBus();

    private final FlowableProcessor<Object> processor = PublishProcessor.create().toSerialized();

    public static RxBus get() {
        return BUS;
    }

    public void post(Object event) {
        processor.onNext(event);
    }

    public Flowable<Object> toFlowable() {
        return processor;
    }
}
