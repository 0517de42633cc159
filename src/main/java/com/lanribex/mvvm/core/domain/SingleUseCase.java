/*
 * Base for use cases whose work is delivered as an RxJava Observable from execute().
 */
package com.lanribex.mvvm.core.domain;

import io.reactivex.Observable;

public abstract class SingleUseCase<T> {

    public abstract Observable<T> execute();
}
