/*
 * Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer): a plain view for the
 * activity to show, and UnitySendMessage, which prints each message the app sends to the game and
 * keeps it in messages for tests to read.
 */
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {
	/** Every message sent, oldest first, each as {game object, method, text}. */
	public static final List<String[]> messages = new CopyOnWriteArrayList<String[]>();

	public UnityPlayer(Context context) {
		super(context);
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("UnitySendMessage " + gameObject + "." + method + " \"" + message + "\"");
		messages.add(new String[] { gameObject, method, message });
	}
}
