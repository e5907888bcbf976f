/*
 * Opens one MySQL connection through JDBC, keeps it in a static field shared by every instance,
 * and creates the player table if it is missing. SQL errors are printed and swallowed, so
 * getConnection returns null until a connect call succeeds.
 */
package lorsaro.brainsynder.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class DatabaseManager {

	/**
	 * Static, so connecting through any instance replaces the connection that all instances see.
	 */
	private static Connection con;
	public String tableName = "Lorsaro_";

	public DatabaseManager() {
	}

	public Connection getConnection() {
		return con;
	}

	public void connect(String tableName, String mysqlhost, String mysqlport, String mysqldatabase, String mysqlusername, String mysqlpassword) {
		this.tableName = tableName;
		try {
			con = DriverManager.getConnection("jdbc:mysql://" + mysqlhost + ":" + mysqlport + "/" + mysqldatabase, mysqlusername, mysqlpassword);

			// MySql.Table is the whole table name. IF NOT EXISTS keeps existing rows when
			// connecting again.
			try (Statement statement = con.createStatement()) {
				statement.executeUpdate("CREATE TABLE IF NOT EXISTS " + tableName + " (player_uuid " + "VARCHAR(40), " + "player_name " + "VARCHAR(40), " + "Particle " + "VARCHAR(40), " + "Enabled VARCHAR(5))");
			}
		} catch(SQLException e) {
			e.printStackTrace();
		}

	}


	public void closeConnection() {
		try {
			// If no connect call ever succeeded, con is still null and this throws
			// NullPointerException.
			con.close();
		} catch(SQLException e) {
			e.printStackTrace();
		}
	}
}
