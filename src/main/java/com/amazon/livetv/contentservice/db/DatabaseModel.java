package com.amazon.livetv.contentservice.db;

/**
 * Class knowing how to translate a database ModelObject
 * To/from some other data type.
 * @param <T> The data type to translate ModelObject to/from
 */
public abstract class DatabaseModel<T> {

}
