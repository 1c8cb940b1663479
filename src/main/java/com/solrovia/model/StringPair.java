/*
 * Package-private holder exposing two string fields through final read-only getters.
 */
package com.solrovia.model;

final class StringPair
{
    private String first;
    private String second;

    public final String getFirst()
    {
        return first;
    }

    public final String getSecond()
    {
        return second;
    }
}
