/*
 * Tracks each player's minutes played in a MySQL table. On enable, a java.util.Timer calls
 * AddMinuteToAllOnline every 60 seconds, starting after a 60-second delay; that method adds one to
 * the stored count of every online player. A command runs GetTime for the sender and prints the
 * stored minutes as hours:minutes. Each database method builds its own connection from the same
 * configuration keys and escapes names with sqlEscape before putting them into SQL.
 */
package net.cymerel.playingtime;

import java.sql.ResultSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

import lib.PatPeter.SQLibrary.MySQL;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayingTime extends JavaPlugin {
	public static Logger log;
	
	/**
	 * The Timer runs its task on its own background thread, not the server thread; onDisable
	 * cancels it so no minutes are credited after shutdown.
	 */
	Timer timer = new Timer();
	boolean debug = false;
	
	public void onEnable() {
		log = this.getServer().getLogger();
		
		debug = this.getConfiguration().getBoolean("debug", false);
		
		// Credit every online player with one minute, once a minute
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				PlayingTime.this.AddMinuteToAllOnline();
				
			}
	    }, 60*1000, 60*1000);
	}

	/**
	 * Stored time is in minutes, e.g. 125 gives rem 5 and (125-5)/60 = 2, shown as "2:05"; the rem
	 * < 10 branch adds the leading zero.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		Integer time = this.GetTime(sender.getName());
		
		Integer rem = time % 60;
		if (rem < 10) {
			sender.sendMessage("§6You have played for " + (time - rem) / 60 + ":0" + rem);
		} else {
			sender.sendMessage("§6You have played for " + (time - rem) / 60 + ":" + rem);
		}
		
		return true;
	}
	
	public void onDisable() {
		timer.cancel();
	}
	
	// Escapes a value for use inside a single-quoted MySQL string literal
	private static String sqlEscape(String value) {
		if (value == null) {
			return null;
		}
		// A name like O'Neil becomes O''Neil, so the quote stays inside the literal.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
	public void AddMinuteToAllOnline() {
		Player[] players = this.getServer().getOnlinePlayers();
		
        // A new connection is made on every tick and closed after the loop; the defaults apply
        // when a configuration key is missing.
        MySQL db = new MySQL(log, getConfiguration().getString("database.mysql.prefix", ""),
                getConfiguration().getString("database.mysql.hostname", "localhost"),
                getConfiguration().getString("database.mysql.port", "3306"),
                getConfiguration().getString("database.mysql.database", "minecraft"),
                getConfiguration().getString("database.mysql.username", "root"),
                getConfiguration().getString("database.mysql.password", ""));
        
        db.open();
        // The table is created on the first run if it does not exist yet.
        if (!db.checkTable("PlayingTime")) {
            String query = "CREATE TABLE PlayingTime ( " + "id int NOT NULL AUTO_INCREMENT, "
                    + "name CHAR(30) NOT NULL, " + "time int NOT NULL, " + "PRIMARY KEY (id) " + ") ENGINE=MyISAM;";

            db.createTable(query);
        }
		
        for (Player p : players) {
			// Each player has their own try, so one failed query only prints a stack trace and the
			// loop moves on to the next player.
			try {
				ResultSet result = db.query("SELECT COUNT(*) FROM PlayingTime WHERE name='" + sqlEscape(p.getName()) + "'");
				result.first();
				int ct = result.getInt(1);
				result.close();
				
				// A new player gets a row with time 0, which the read and update below raise to 1
				// on this same tick.
				if (ct < 1) {
					db.query("INSERT INTO PlayingTime (name, time) VALUES ('" + sqlEscape(p.getName()) + "', 0)");
				}
					
				result = db.query("SELECT time FROM PlayingTime WHERE name='" + sqlEscape(p.getName()) + "'");
				result.first();
				int ptime = result.getInt(1);
				result.close();
				
				ptime++;
				
				db.query("UPDATE PlayingTime SET time='" + ptime + "' WHERE name='" + sqlEscape(p.getName()) + "'");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        
        db.close();
	}
	
	/**
	 * Returns the stored minutes for the online player with this name; it returns 0 when the table
	 * or row is missing or any exception is caught.
	 */
	public Integer GetTime(String name) {
		MySQL db = null;
		try {
			Player player = Bukkit.getPlayer(name);
			
	        db = new MySQL(log, getConfiguration().getString("database.mysql.prefix", ""),
	                getConfiguration().getString("database.mysql.hostname", "localhost"),
	                getConfiguration().getString("database.mysql.port", "3306"),
	                getConfiguration().getString("database.mysql.database", "minecraft"),
	                getConfiguration().getString("database.mysql.username", "root"),
	                getConfiguration().getString("database.mysql.password", ""));

	        db.open();
	        if (!db.checkTable("PlayingTime")) {
	           return 0;
	        }
			
	        ResultSet result = db.query("SELECT COUNT(*) FROM PlayingTime WHERE name='" + sqlEscape(player.getName()) + "'");
			result.first();
			if (result.getInt(1) < 1) {
                result.close();
                return 0;
			}
			result.close();
				
			result = db.query("SELECT time FROM PlayingTime WHERE name='" + sqlEscape(player.getName()) + "'");
			result.first();
			return result.getInt(1);	
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			// Runs on every return path, including the early returns of 0.
			db.close();
		}
	}
}
