/*
 * Plays raw sound resources through three MediaPlayers owned by the activity, so subclasses can
 * play one sound or chain two or three. Every single-sound call funnels into one private routine
 * that resets a player, loads the resource and starts it. Chains start each later sound from the
 * completion listener of the one before, and any failure is logged and resets all players.
 */
package com.zalriria.android.fun4kids.alphabetlite;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

public class BaseActivity extends Activity{

	/**
	 * A chain of up to three sounds puts its first, second and third step on mp, mp2 and mp3 in
	 * that order.
	 */
	private final MediaPlayer mp = new MediaPlayer();
	private final MediaPlayer mp2 = new MediaPlayer();
	private final MediaPlayer mp3 = new MediaPlayer();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		initPlayers();
	}
	
	/**
	 * Arrays of one to three ids map to the matching chain; any other length, including empty,
	 * plays nothing.
	 */
	public synchronized void playSound(final int[] id) {
		if (id.length == 1) {
			playSound(id[0]);
		} else if ( id.length == 2) {
			playSound(id[0], id[1]);
		} else if ( id.length == 3) {
			playSound(id[0], id[1], id[2]);
		}
	}
	
	public synchronized void playSound(final int id) {
		playSound(id, null);
	}
	
	public synchronized void playSound2(final int id) {
		playSound2(id, null);
	}

	public synchronized void playSound3(final int id) {
		playSound3(id, null);
	}
	
	public synchronized void playSound(final int id, final int id2) {
		playSound(id, id2, null);
	}
	
	public synchronized void playSound(final int id, final int id2, final int id3) {
		playSound(id, id2, id3, null);
	}

	public void playSound(final int id, final OnCompletionListener listener) {
		playSound(mp, id, listener);
	}
	
	protected void playSound2(final int id, final OnCompletionListener listener) {
		playSound(mp2, id, listener);
	}
	
	protected void playSound3(final int id, final OnCompletionListener listener) {
		playSound(mp3, id, listener);
	}
	

	
	/**
	 * Because reset returns the player to idle first, a new sound replaces one that is still
	 * playing. The resource is read at its offset and length within the packaged file, and prepare
	 * blocks until it is ready. A null listener replaces whatever listener an earlier chain left
	 * on this player.
	 */
	private void playSound(final MediaPlayer mPlayer, final int id, final OnCompletionListener listener) {
		final AssetFileDescriptor afd = getResources().openRawResourceFd(id);
					
    	try
    	{
		    	 mPlayer.reset();
		    	 mPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
		    	 afd.close();
		    	 
		    	 mPlayer.prepare();
		    	 mPlayer.start();
		    	 mPlayer.setOnCompletionListener(listener);

    		
    	} catch (IllegalArgumentException e)
    	{
    		onPlayerException(e);
    	} catch (IllegalStateException e)
    	{
    		onPlayerException(e);
    	} catch (IOException e)
    	{
    		onPlayerException(e);
    	}
	}
	
	// Plays the sounds one after another, each on its own player
	public void playSound(final int id, final int id2, final OnCompletionListener listener) {
		playSound(id, new OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				playSound2(id2, listener);
			}
		});
	}

	/**
	 * The caller's listener reaches only the third player, so it fires after the last sound ends.
	 */
	public void playSound(final int id, final int id2, final int id3, final OnCompletionListener listener) {
		playSound(id, new OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				playSound2(id2, new OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						playSound3(id3, listener);			
					}});
			}
		});
	}	
	
	@Override
	protected void onDestroy() {
		// Released players cannot be used again, so no sound may start after this point.
		mp.release();
		mp2.release();
		mp3.release();
		super.onDestroy();
	}

	private void initPlayers() {
		mp.reset();
		mp2.reset();
		mp3.reset();
	}
	
	/**
	 * Every player is stopped and reset, not only the failing one, so the rest of a broken chain
	 * does not play.
	 */
	private void onPlayerException(Throwable th)
	{
		Log.e("BaseActivity", "Cannot play sound", th);
		releasePlayers();
	}

	
	private void releasePlayers() {
		releasePlayer(mp);
		releasePlayer(mp2);
		releasePlayer(mp3);
	}
	
	private void releasePlayer(MediaPlayer mp) {
		if (mp != null)
		{
			if (mp.isPlaying()) mp.stop();
			mp.reset();
		}
	}	
	
}
