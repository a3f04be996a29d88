/*
 * Plays the reminder sound in a background service driven by start intents. Each onStartCommand
 * reads an int "type" extra and dispatches to play, pause, next, previous, seek or resume on one
 * MediaPlayer. The playlist holds a single file under the app's music directory, and the
 * completion listener calls next, so the sound restarts each time it ends until it is paused or
 * the service is destroyed.
 */
package com.welravia.android.lawfee.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.welravia.android.lawfee.busi.LawFeeConst2;

import java.io.IOException;
import java.util.ArrayList;

public class MusicService extends Service{
private MediaPlayer mp;
	
	//存放所有音频的路径
	private ArrayList<String> datas = new ArrayList<String>();
	
	//正在播放哪一个
	private int position = 0;
	//定义常量
	private static final int MUSIC_PLAY = 1;
	private static final int MUSIC_PAUSE = 2;
	private static final int MUSIC_NEXT = 3;
	private static final int MUSIC_PREV = 4;
	private static final int MUSIC_SEEKBAR = 5;
	private static final int MUSIC_GOPLAY = 6;
	@Override
	public void onCreate() {
		System.out.println("service====>");
		//实例化MediaPlayer对象
		mp = new MediaPlayer();
		//注册一个监听器，当前音频播放完毕后直接播放下一首音频
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				next();
			}
		});
		//添加提醒音频的路径
		datas.add(LawFeeConst2._lawData_music+"/alarm.mp3");
		System.out.println("service====> size 1 = " + datas.size());
	}
	 
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		//释放MediaPlayer
		mp.release();
		super.onDestroy();
	}
	
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as on a system restart, or an unknown type does nothing.
		if(intent != null)
		switch (intent.getIntExtra("type", -1)) {
		case MUSIC_PLAY:
			//播放音乐，会从头开始播放
			start();
			break;
		case MUSIC_PAUSE:
			//暂停音乐
			pause();
			break;
		case MUSIC_NEXT:
			//下一曲
			next();
			break;
		case MUSIC_PREV:
			//上一曲
			prev();
			break;
		case MUSIC_SEEKBAR:
			//移动进度条
			int progress = intent.getIntExtra("prog", 0);
			seekBar(progress);
			break;
		case MUSIC_GOPLAY:
			//继续播放
			mp.start();
			break;
		default:
			break;
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	
	private void seekBar(int progress) {
		mp.seekTo(progress);
	}
	/**
	 * 上一曲
	 */
	private void prev() {
		position --;
		if(position < 0){
			position = datas.size() - 1;
		}
		play();
	}
	/**
	 * 暂停
	 */
	private void pause() {
		mp.pause();
	}
	/**
	 * 开始 从头播放
	 */
	private void start() {
		play();
	}
	/**
	 * 下一曲
	 */
	private void next() {
		// position grows without bound, but play takes it modulo the list size, so with the single
		// entry every value maps to index 0.
		position ++;
		play();
	}
	/**
	 * 播放
	 */
	private void play() {
		try {
			mp.reset();
			mp.setDataSource(datas.get(position%datas.size()));//取余--->防止数组路径溢出
			mp.prepare();
			mp.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
