/*
 * Models one table entry of an exported Room schema as Jackson reads it, and turns it into ordered
 * SQL statement lists. Each createSql is a template whose ${TABLE_NAME} placeholder is filled with
 * either the real name or a temporary one. The row-keeping builders create a temporary table, copy
 * rows into it, drop the original, rename the copy and then recreate indices. The statements must
 * run in that order.
 */
package com.amazon.livetv.contentservice.db.migrations

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

data class Entity(
    @JsonProperty("tableName") val tableName: String,
    @JsonProperty("createSql") val createSql: String,
    @JsonProperty("fields") val fields: List<Field>,
    @JsonProperty("primaryKey") val primaryKey: PrimaryKey,
    @JsonProperty("indices") val indices: List<Index>,
    @JsonProperty("foreignKeys") val foreignKey: JsonNode,
) {

    private fun createTemporalTableStatement(temporalTableName: String): String {
        // The backslash keeps Kotlin from interpolating, so the literal text ${TABLE_NAME} is
        // replaced.
        return createSql.replace("\${TABLE_NAME}", temporalTableName)
    }

    fun createTableStatement(): String {
        return createSql.replace("\${TABLE_NAME}", tableName)
    }

    private fun copyDataToTemporalTableStatement(temporalTableName: String): String {
        // With fields id and name on table station and temporary table T, this gives "INSERT INTO
        // T (id, name) SELECT station.id, station.name FROM station"; every schema column must
        // already exist in the old table.
        return "INSERT INTO $temporalTableName (${fieldListAsString()}) SELECT ${fieldListAsString(tableName)} FROM $tableName"
    }

    /**
     * Primary-key columns are left out of both lists, so the new table fills them itself instead
     * of taking the old values.
     */
    private fun copyDataToTemporalTableStatementWithoutPrimaryKeyColumn(temporalTableName: String): String {
        return "INSERT INTO $temporalTableName (${fieldListWithoutPrimaryKeyAsString()}) " +
                "SELECT ${fieldListWithoutPrimaryKeyAsString(tableName)} FROM $tableName"
    }

    private fun copyDataToTemporalTableWithoutNullValuedSinglePrimaryKeyStatement(temporalTableName: String): String {
        return "INSERT INTO $temporalTableName (${fieldListAsString()}) " +
            "SELECT ${fieldListAsString(tableName)} FROM $tableName " +
            "WHERE $tableName.${primaryKey.columnNames.first()} IS NOT NULL"
    }

    private fun changeTemporalTableNameToTableNameStatement(temporalTableName: String): String {
        return "ALTER TABLE '$temporalTableName' RENAME TO $tableName"
    }

    private fun fieldListAsString(prefix: String = ""): String {
        // A blank prefix gives bare column names, as used in the INSERT column list.
        val dotIfPrefixIsNotBlank = if (prefix.isBlank()) "" else "."
        return fields.joinToString { prefix + dotIfPrefixIsNotBlank + it.columnName }
    }

    private fun fieldListWithoutPrimaryKeyAsString(prefix: String = ""): String {
        val dotIfPrefixIsNotBlank = if (prefix.isBlank()) "" else "."
        return fields.filter {
            it.columnName !in primaryKey.columnNames
        }.joinToString { prefix + dotIfPrefixIsNotBlank + it.columnName }
    }

    private fun createIndicesStatements(): List<String> {
        return indices.map { index -> index.createSql.replace("\${TABLE_NAME}", tableName) }
    }

    fun dropTableStatement() = "DROP TABLE $tableName"

    fun enforceSchemaWithoutDataLossStatements(): List<String> {
        val temporalTableName = generateSafeTemporalTableName(tableName)
        // Indices come last because dropping the original table also drops its indices.
        return listOf(
            createTemporalTableStatement(temporalTableName),
            copyDataToTemporalTableStatement(temporalTableName),
            dropTableStatement(),
            changeTemporalTableNameToTableNameStatement(temporalTableName),
            ) + createIndicesStatements()
    }

    fun enforceSchemaStatements(): List<String> {
        // The table is dropped and recreated empty, so all its rows are lost; without IF EXISTS
        // the table must already exist.
        return listOf(dropTableStatement(), createTableStatement()) +
            createIndicesStatements()
    }

    fun migrateWithNewPrimaryKeyStatements(): List<String> {
        val temporalTableName = generateSafeTemporalTableName(tableName)
        return listOf(
            createTemporalTableStatement(temporalTableName),
            copyDataToTemporalTableStatementWithoutPrimaryKeyColumn(temporalTableName),
            dropTableStatement(),
            changeTemporalTableNameToTableNameStatement(temporalTableName)
        ) + createIndicesStatements()
    }

    fun migrateDroppingNullValuedPrimaryKeysStatements(): List<String> {
        val temporalTableName = generateSafeTemporalTableName(tableName)
        return listOf(
            createTemporalTableStatement(temporalTableName),
            copyDataToTemporalTableWithoutNullValuedSinglePrimaryKeyStatement(temporalTableName),
            dropTableStatement(),
            changeTemporalTableNameToTableNameStatement(temporalTableName),
            ) + createIndicesStatements()
    }
}
