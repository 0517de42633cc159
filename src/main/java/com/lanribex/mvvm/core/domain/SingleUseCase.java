package com.lanribex.mvvm.core.domain;

import f.a.k;

/**
 * A use case exposing one result through the stream type returned by execute().
 */
public abstract class SingleUseCase<T> {

    public abstract k<T> execute();
}
