package com.amazon.tv.concurrent;

/**
 * Which background executor a task runs on.
 */
public enum TaskType {
    LONG_LIVED,
    SHORT_LIVED
}
