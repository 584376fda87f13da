// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.bukkit.Server;
import org.bukkit.entity.Player;

/**
 * The start: one server in ./server with the plug-in loaded, ticking 20 times a second. Every server
 * call, ticks and typed lines alike, runs on one thread; stdin is read on the main thread.
 */
public final class Console {

	private static Server server;
	private static final Set<String> ops = new HashSet<String>();

	private Console() {
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				return new Thread(r, "Server thread");
			}
		});
		try {
			thread.submit(new Callable<Void>() {
				@Override
				public Void call() {
					File folder = new File("server");
					folder.mkdirs();
					server = Server.start(folder);
					server.setEcho(true);
					System.out.println("Stand-in server " + server.getBukkitVersion() + " in " + folder.getAbsolutePath()
							+ ". Type: join <name> | quit <name> | op <name> | <name> /<command> | <name> <text> | tick <n> | stop");
					return null;
				}
			}).get();
		} catch (ExecutionException e) {
			e.getCause().printStackTrace();
			thread.shutdown();
			return;
		}
		thread.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				try {
					server.tick(1);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}, 50, 50, TimeUnit.MILLISECONDS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			final String typed = line.trim();
			if (!typed.isEmpty()) {
				thread.submit(new Runnable() {
					@Override
					public void run() {
						try {
							handle(typed);
						} catch (Throwable t) {
							t.printStackTrace();
						}
					}
				});
			}
		}
		thread.submit(new Runnable() {
			@Override
			public void run() {
				server.stop();
			}
		});
		thread.shutdown();
		thread.awaitTermination(30, TimeUnit.SECONDS);
	}

	private static void handle(String line) {
		int space = line.indexOf(' ');
		String first = space < 0 ? line : line.substring(0, space);
		String rest = space < 0 ? "" : line.substring(space + 1).trim();
		if (first.equals("join") && !rest.isEmpty()) {
			join(rest);
		} else if (first.equals("quit") && !rest.isEmpty()) {
			Player p = server.getPlayerExact(rest);
			if (p == null) {
				System.out.println(rest + " is not online");
			} else {
				server.quit(p);
			}
		} else if (first.equals("op") && !rest.isEmpty()) {
			// Operators live only in this in-memory set, by lower-cased name, and join() grants op
			// to matching players when they connect; a real server saves operators to ops.json, so
			// they outlast a restart.
			ops.add(rest.toLowerCase());
			Player p = server.getPlayerExact(rest);
			if (p != null) {
				p.setOp(true);
			}
			System.out.println("Made " + rest + " a server operator");
		} else if (first.equals("tick") && !rest.isEmpty()) {
			try {
				server.tick(Integer.parseInt(rest));
			} catch (NumberFormatException e) {
				System.out.println("tick <n>: n is a number of ticks");
			}
		} else if (space < 0 || rest.isEmpty()) {
			System.out.println("Type: join <name> | quit <name> | op <name> | <name> /<command> | <name> <text> | tick <n> | stop");
		} else if (rest.startsWith("/")) {
			server.dispatchCommand(join(first), rest.substring(1));
		} else {
			server.chat(join(first), rest);
		}
	}

	/** The online player of that name, joining first if needed. */
	private static Player join(String name) {
		Player p = server.getPlayerExact(name);
		if (p == null) {
			p = server.join(name);
			if (ops.contains(name.toLowerCase())) {
				p.setOp(true);
			}
		}
		return p;
	}
}
