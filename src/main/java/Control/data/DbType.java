package Control.data;

/**
 * Database Type: Firebird or MySQL
 */
public enum DbType
{
	FIREBIRD,
	MYSQL
}
