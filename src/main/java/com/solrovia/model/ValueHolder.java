/*
 * Package-private holder exposing one string field through a final read-only getter.
 */
package com.solrovia.model;

final class ValueHolder
{
    private String value;

    public final String getValue()
    {
        return value;
    }
}
