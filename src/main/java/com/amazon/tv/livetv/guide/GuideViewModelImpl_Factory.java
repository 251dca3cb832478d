/*
 * Builds GuideViewModelImpl from four station callbacks. The instance method get forwards its
 * arguments unchanged to the static newInstance, which calls the constructor with them in the same
 * order. The factory holds no fields, so create returns a new instance that behaves like any
 * other.
 */
package com.amazon.tv.livetv.guide;

import com.amazon.tv.livetv.core.models.StationInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GuideViewModelImpl_Factory {
    public GuideViewModelImpl get(Function1<? super StationInfo, Boolean> function1,
            Function1<? super StationInfo, Boolean> function12,
            Function2<? super StationInfo, ? super Boolean, Boolean> function2,
            Function1<? super StationInfo, Boolean> function13) {
        return newInstance(function1, function12, function2, function13);
    }

    public static GuideViewModelImpl_Factory create() {
        return new GuideViewModelImpl_Factory();
    }

    /**
     * Argument order matters, because the three Function1 parameters share a type and swapping
     * them would still compile.
     */
    public static GuideViewModelImpl newInstance(
            Function1<? super StationInfo, Boolean> function1,
            Function1<? super StationInfo, Boolean> function12,
            Function2<? super StationInfo, ? super Boolean, Boolean> function2,
            Function1<? super StationInfo, Boolean> function13) {
        return new GuideViewModelImpl(function1, function12, function2, function13);
    }
}
