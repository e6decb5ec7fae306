package com.lanronia.dbconnection;

/**
 * Stand-in for the connection library's server types: only those the licensing names.
 */
public enum EnumServerType {
	OS390, INTERBASE, FIREBIRD
}
