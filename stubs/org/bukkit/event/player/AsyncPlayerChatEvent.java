// Stand-in for the Minecraft server (Bukkit API), for building and testing the plug-in without a server.
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;

/** A chat line; unless cancelled, the server delivers it to every recipient. */
public class AsyncPlayerChatEvent extends PlayerEvent {

	private boolean cancel;
	private String message;
	private final Set<Player> recipients;

	public AsyncPlayerChatEvent(Player who, String message, Set<Player> recipients) {
		super(who);
		this.message = message;
		this.recipients = recipients;
	}

	/**
	 * No setMessage or setFormat here, unlike Bukkit.
	 */
	public String getMessage() {
		return message;
	}

	public Set<Player> getRecipients() {
		return recipients;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
