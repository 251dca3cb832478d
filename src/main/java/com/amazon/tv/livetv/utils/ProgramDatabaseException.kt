/*
 * Exception with only a message, thrown when a program query returns null.
 */
package com.amazon.tv.livetv.utils

class ProgramDatabaseException(message: String) : Exception(message)
