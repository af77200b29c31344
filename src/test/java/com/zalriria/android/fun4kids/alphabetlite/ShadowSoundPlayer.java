package com.zalriria.android.fun4kids.alphabetlite;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The device's part in the tests: every clip lasts 100 ms, and each clip started is logged, so a
 * test can tell which raw resource played, whether through MediaPlayer.create or a file descriptor.
 */
@Implements(MediaPlayer.class)
public class ShadowSoundPlayer extends ShadowMediaPlayer {

	public static final int CLIP_MS = 100;
	private static final List<DataSource> started = new ArrayList<DataSource>();

	public static void install() {
		started.clear();
		setMediaInfoProvider(source -> new MediaInfo(CLIP_MS, 0));
		DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
	}

	@Implementation
	@Override
	protected void start() {
		started.add(getDataSource());
		super.start();
	}

	/** Whether the raw resource id has been started since install(). */
	public static boolean played(Context context, int id) {
		DataSource created = DataSource.toDataSource(context,
				Uri.parse("android.resource://" + context.getPackageName() + "/" + id));
		AssetFileDescriptor afd = context.getResources().openRawResourceFd(id);
		DataSource opened = DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		return started.contains(created) || started.contains(opened);
	}

	/** Whether any one of the raw resource ids has been started since install(). */
	public static boolean playedAny(Context context, int[] ids) {
		boolean played = false;
		for (int id : ids) {
			played |= played(context, id);
		}
		return played;
	}

	public static void forget() {
		started.clear();
	}
}
