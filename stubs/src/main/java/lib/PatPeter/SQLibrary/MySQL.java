// Stand-in for SQLibrary's MySQL: a MySQL database reached through the MariaDB JDBC driver.
package lib.PatPeter.SQLibrary;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Logger;

public class MySQL {
	private final Logger log;
	private final String prefix;
	private final String url;
	private final String username;
	private final String password;
	private Connection connection;

	public MySQL(Logger log, String prefix, String hostname, String port, String database, String username, String password) {
		this.log = log;
		this.prefix = prefix;
		this.url = "jdbc:mariadb://" + hostname + ":" + port + "/" + database;
		this.username = username;
		this.password = password;
	}

	public void open() {
		try {
			connection = DriverManager.getConnection(url, username, password);
		} catch (SQLException e) {
			log.severe(prefix + e.getMessage());
		}
	}

	public boolean checkTable(String table) {
		try (ResultSet tables = connection.getMetaData().getTables(connection.getCatalog(), null, table, null)) {
			return tables.next();
		} catch (SQLException e) {
			log.severe(prefix + e.getMessage());
			return false;
		}
	}

	public void createTable(String query) {
		try {
			query(query);
		} catch (SQLException e) {
			log.severe(prefix + e.getMessage());
		}
	}

	public ResultSet query(String query) throws SQLException {
		Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		return statement.execute(query) ? statement.getResultSet() : null;
	}

	public void close() {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException e) {
			log.severe(prefix + e.getMessage());
		}
	}
}
