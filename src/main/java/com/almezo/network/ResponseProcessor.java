/*
 * Hook run by BaseRequest after parsing. It may transform the result, and any exception it throws
 * is delivered as a ParseError.
 */
package com.almezo.network;

public interface ResponseProcessor<T> {

    T process(T input) throws Exception;
}
