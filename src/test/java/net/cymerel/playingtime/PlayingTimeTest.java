/*
 * Runs the PlayingTime plug-in against the Bukkit stubs and a local MariaDB. The first test
 * empties its table, ticks minutes for two online players and checks the chat replies, the stored
 * total and that disabling leaves only the test's own connection; the second checks that disabling
 * stops the timer.
 */
package net.cymerel.playingtime;

import static org.junit.Assert.assertEquals;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Test;

public class PlayingTimeTest {
	@Test
	public void countsAndReports() throws Exception {
		Statement statement = DriverManager.getConnection("jdbc:mariadb://localhost:3306/minecraft", "root", "").createStatement();
		statement.execute("DROP TABLE IF EXISTS PlayingTime");
		List<String> messages = new ArrayList<>();
		Player player = new Player("O'Brien\\x") {
			@Override
			public void sendMessage(String message) {
				messages.add(message);
			}
		};
		Bukkit.setServer(new Server(player, new Player("Alex")));
		PlayingTime plugin = new PlayingTime();
		plugin.onEnable();
		// Ticks accumulate, so after 0, 125 and then 5 more minutes the totals are 0, 125 and 130,
		// shown as h:mm.
		for (int minutes : new int[] {0, 125, 5}) {
			for (int i = 0; i < minutes; i++) {
				plugin.AddMinuteToAllOnline();
			}
			plugin.onCommand(player, null, "playingtime", new String[0]);
		}
		plugin.onDisable();
		assertEquals(Arrays.asList("§6You have played for 0:00", "§6You have played for 2:05", "§6You have played for 2:10"), messages);
		// Alex never runs the command, yet is credited with every tick.
		assertEquals(Integer.valueOf(130), plugin.GetTime("Alex"));
		ResultSet threads = statement.executeQuery("SHOW STATUS LIKE 'Threads_connected'");
		threads.next();
		assertEquals(1, threads.getInt(2));
	}

	@Test(expected = IllegalStateException.class)
	public void stopsTicks() {
		Bukkit.setServer(new Server());
		PlayingTime plugin = new PlayingTime();
		plugin.onEnable();
		plugin.onDisable();
		// A cancelled Timer throws IllegalStateException on schedule.
		plugin.timer.schedule(new TimerTask() {
			public void run() {
			}
		}, 0);
	}
}
