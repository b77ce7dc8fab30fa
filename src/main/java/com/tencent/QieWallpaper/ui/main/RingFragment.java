/*
 * Shows one category of ringtones as a paged list, plays previews of them, and lets the user set a
 * track as the ringtone, share it, or save it to the music library. loadPage fetches pages off the
 * main thread and appends them to ringInfos, and the inner RecyclerAdapter reads that list through
 * the LRecyclerView wrapper. Only one preview plays across all instances: each play broadcasts
 * ACTION_PLAY with its category, and every instance whose category differs stops its player. For
 * non-VIP users with an initialised ad SDK, set, share and download first show a rewarded video.
 * Setting a ringtone may wait on the system write-settings screen, and onActivityResult resumes
 * that wait through a stored emitter.
 */
package com.tencent.QieWallpaper.ui.main;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.tencent.QieWallpaper.R;
import com.tencent.QieWallpaper.datasource.WallpaperDataSource;
import com.tencent.QieWallpaper.model.RingInfo;
import com.tencent.QieWallpaper.util.AppUtil;
import com.tencent.QieWallpaper.util.FileUtil;
import com.tencent.QieWallpaper.util.PreferenceUtil;
import com.tencent.QieWallpaper.util.ad.TTAdRewardAdInteractionListener;

import gdut.bsx.share2.Share2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RingFragment extends Fragment {

    /**
     * Bundle key for the category id, also reused as the extra name in the ACTION_PLAY broadcast.
     */
    public static final String ARG_CATEGORY = "category";
    /**
     * Broadcast action sent whenever a preview starts; each receiver compares the category extra
     * with its own type.
     */
    public static final String ACTION_PLAY = "ACTION_PLAY";

    /**
     * Last page loaded with results. It starts at 1 and only advances when a non-empty page
     * arrives, so after a failed load the next load-more asks for the same page again.
     */
    private int currentPage = 1;
    private String type;
    private LRecyclerView mRecyclerView;
    private LRecyclerViewAdapter mRecyclerAdapter;
    private RecyclerAdapter ringAdapter;
    /**
     * Shared by loadPage, which appends to it, and the adapter, which reads it by position; the
     * shown code only ever adds to it.
     */
    private final List<RingInfo> ringInfos = new ArrayList<>();
    private Dialog dialog;
    private AdSlot fullScreenAdSlot;
    /**
     * Holds the setRingtoneImpl emitter while the user is on the write-settings screen;
     * onActivityResult pushes true or an error into it.
     */
    private FlowableEmitter flowableEmitter;
    private static final int REQUEST_CODE_WRITE_SETTINGS = 999;

    /**
     * Stores the category in the arguments Bundle, which the fragment keeps across recreation;
     * onCreate reads it back into type.
     */
    public static RingFragment newInstance(String category) {
        RingFragment fragment = new RingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_CATEGORY);
            // The first page is requested as soon as the fragment is created, before any view
            // exists.
            loadPage(currentPage);
        }

        // Builds the ad slot only if the SDK is already initialised; loadFullScreenAd tries again
        // later if it was not.
        setupAd();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ring, container, false);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        // ringAdapter holds the play state and row binding; the LRecyclerViewAdapter wraps it so
        // LRecyclerView can add its load-more handling.
        mRecyclerAdapter = new LRecyclerViewAdapter(ringAdapter = new RecyclerAdapter());
        mRecyclerView.setAdapter(mRecyclerAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        // The list only grows by appending pages, so pull-to-refresh is off.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(true);

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage(currentPage + 1);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver registered in RecyclerAdapter's constructor is removed here and playback is
        // released, because each onCreateView builds a new adapter with its own receiver.
        getContext().unregisterReceiver(ringAdapter.playReceiver);
        ringAdapter.stop();
    }

    /**
     * Fetches one page on the IO scheduler and handles it on the main thread. A non-empty page is
     * appended, becomes currentPage, and ends the loading state. An empty page is taken as the end
     * of the list, so load-more is switched off. On error only the loading state ends.
     */
    private void loadPage(int page) {
        WallpaperDataSource.getInstance().getRingList(page, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    if (!it.isEmpty()) {
                        currentPage = page;
                        ringInfos.addAll(it);
                        mRecyclerView.refreshComplete(100);
                        mRecyclerAdapter.notifyDataSetChanged();
                    } else {
                        mRecyclerView.setLoadMoreEnabled(false);
                    }
                }, throwable -> mRecyclerView.refreshComplete(100));
    }

    /**
     * Returns whether the app may write system settings. Below API 23 there is no runtime grant,
     * so the answer is true. Otherwise, if not yet granted, it opens the system screen for this
     * package and returns false, and the outcome arrives later in onActivityResult.
     */
    private boolean canWriteSettings() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        boolean canWrite = Settings.System.canWrite(getContext());
        if (!canWrite) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getContext().getPackageName()));
            startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
        }

        return canWrite;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grant is read again from Settings rather than from resultCode.
        if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean canWrite = Settings.System.canWrite(getContext());
                if (canWrite) {
                    // Resumes the setRingtoneImpl chain that parked this emitter, which starts the
                    // download.
                    flowableEmitter.onNext(true);
                } else {
                    // Sends the chain to its error handler, which closes the loading view and
                    // shows the failure toast.
                    flowableEmitter.onError(new Exception("权限拒绝"));
                }
            }
        }
    }

    /**
     * 广告用的
     */
    private TTAdNative mTTAdNative;

    /**
     * 激励广告设置
     */
    private void setupAd() {
        // Without a successful SDK init, both mTTAdNative and fullScreenAdSlot stay null.
        if (TTAdSdk.isInitSuccess()) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(getContext());
            // The slot asks for template ads sized to the full default display.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            fullScreenAdSlot = new AdSlot.Builder()
                    .setCodeId("946418184")
                    .setExpressViewAcceptedSize(display.getWidth(), display.getHeight()) //期望模板广告view的size
                    .setUserID(PreferenceUtil.getUDID())//用户id
                    .setOrientation(1)//设置期望整体投放的视频播放的方向
                    .build();
        }
    }

    /**
     * Shows a dialog the user cannot cancel while an ad loads. The field keeps it so that
     * dismissMessage can close it from the ad callbacks; each call replaces the field.
     */
    private void showMessage() {
        dialog = new Dialog(getContext());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_message);
        dialog.show();
    }

    /**
     * Does nothing if showMessage never ran.
     */
    final void dismissMessage() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns an Observable that does nothing until subscribed. On subscribe it shows the waiting
     * dialog and requests a rewarded video. It emits false and completes if loading or playback
     * fails, and emits true and completes when the ad is closed or skipped. The subscribers in
     * onBindViewHolder ignore the value, so their action follows either outcome.
     */
    private Observable loadFullScreenAd() {
        // Tries setup again in case the SDK was not ready during onCreate.
        if (mTTAdNative == null) setupAd();
        return Observable.create(emitter -> {
            showMessage();
            mTTAdNative.loadRewardVideoAd(fullScreenAdSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    Log.d("onError", s);
                    dismissMessage();
                    emitter.onNext(false);
                    emitter.onComplete();
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                    // The waiting dialog closes once the ad has loaded, before it is shown.
                    dismissMessage();
                    ttRewardVideoAd.setRewardAdInteractionListener(new TTAdRewardAdInteractionListener() {

                        @Override
                        public void onAdClose() {
                            emitter.onNext(true);
                            emitter.onComplete();
                        }

                        @Override
                        public void onVideoError() {
                            emitter.onNext(false);
                            emitter.onComplete();
                        }

                        @Override
                        public void onSkippedVideo() {
                            emitter.onNext(true);
                            emitter.onComplete();
                        }
                    });
                    // Plays the ad over the host activity; the listener set above ends the stream.
                    ttRewardVideoAd.showRewardVideoAd(getActivity());
                }

                @Override
                public void onRewardVideoCached() {
                }
            });
        });
    }

    /**
     * Binds ringInfos rows and owns the single MediaPlayer. playIndex marks the expanded, playing
     * row, with -1 meaning none; every change to it calls notifyDataSetChanged so rows collapse or
     * expand. The constructor registers the ACTION_PLAY receiver, and onDestroyView unregisters
     * it.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        private int playIndex = -1;
        private MediaPlayer mediaPlayer;
        private BroadcastReceiver playReceiver;

        public RecyclerAdapter() {
            // This receiver also gets this fragment's own broadcasts, so it stops only when the
            // category differs; a preview starting in a sibling tab therefore stops this one.
            getContext().registerReceiver(playReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String category = intent.getStringExtra(ARG_CATEGORY);
                    if (!type.equals(category)) {
                        stop();
                    }
                }
            }, new IntentFilter(ACTION_PLAY));
        }

        @NonNull
        @Override
        public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerViewHolder(getLayoutInflater().inflate(R.layout.item_ring, null));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
            RingInfo info = ringInfos.get(position);
            // Shows a 1-based number, e.g. position 0 displays "1".
            holder.index.setText(position + 1 + "");

            // 处理播放状态
            if (playIndex == position) {
                holder.index.setVisibility(View.GONE);
                holder.operate.setVisibility(View.VISIBLE);
                holder.playButton.setVisibility(View.VISIBLE);
                holder.playButton.setChecked(true);
                // The open animation restarts every time the playing row is rebound, for example
                // after each notifyDataSetChanged.
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.ring_item_open);
                anim.setDuration(300);
                holder.itemView.startAnimation(anim);
            } else {
                // Every other row is reset, because recycled holders may still show an earlier
                // playing state.
                holder.operate.setVisibility(View.GONE);
                holder.index.setVisibility(View.VISIBLE);
                holder.playButton.setVisibility(View.GONE);
                holder.playButton.setChecked(false);
            }

            // position is captured at bind time. Clicking another row starts it, and clicking the
            // playing row toggles pause and resume.
            holder.itemView.setOnClickListener(v -> {
                if (position != playIndex) {
                    play(position);
                } else {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        } else {
                            mediaPlayer.start();
                        }
                        // The checkbox mirrors the player's real state after the toggle.
                        holder.playButton.setChecked(mediaPlayer.isPlaying());
                    }
                }
            });

            holder.title.setText(info.getTitle() + " - " + info.getAword());
            holder.singer.setText(info.getSinger());
            holder.time.setText(info.getDuration());
            holder.times.setText(info.getListenCount());
            holder.ringSet.setOnClickListener(v -> {
                // Non-VIP users with an initialised SDK watch an ad first and the action runs in
                // the subscriber; everyone else gets the action at once. Share and download below
                // use the same gate.
                if (!PreferenceUtil.isVip() && TTAdSdk.isInitSuccess()) {
                    loadFullScreenAd().subscribe(ad -> {
                        setRingtoneImpl(info);
                    });
                } else {
                    setRingtoneImpl(info);
                }
            });
            holder.share.setOnClickListener(v -> {
                if (!PreferenceUtil.isVip() && TTAdSdk.isInitSuccess()) {
                    loadFullScreenAd().subscribe(ad -> {
                        share(info);
                    });
                } else {
                    share(info);
                }
            });
            holder.download.setOnClickListener(v -> {
                if (!PreferenceUtil.isVip() && TTAdSdk.isInitSuccess()) {
                    loadFullScreenAd().subscribe(ad -> {
                        download(info);
                    });
                } else {
                    download(info);
                }
            });
        }

        @Override
        public int getItemCount() {
            return ringInfos.size();
        }

        /**
         * Switches playback to row i. It marks the row, releases any old player, and broadcasts
         * ACTION_PLAY with this type. It then builds a new MediaPlayer that prepares
         * asynchronously from the audio URL and starts itself once prepared.
         */
        private void play(int i) {
            playIndex = i;
            notifyDataSetChanged();
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            // 发送播放状态，实现全局只有一首音乐播放状态
            Intent intent = new Intent(ACTION_PLAY);
            intent.putExtra(ARG_CATEGORY, type);
            getContext().sendBroadcast(intent);

            RingInfo info = ringInfos.get(i);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            // On a playback error, stop releases the player and clears the marked row. Returning
            // true tells MediaPlayer the error was handled, so the completion listener is not
            // called.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                stop();
                return true;
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                // Wraps around at the end: with 5 items, finishing index 4 plays index 0.
                int nextIndex = playIndex + 1;
                play(nextIndex < getItemCount() ? nextIndex : 0);
            });
            try {
                mediaPlayer.setDataSource(getContext(), Uri.parse(info.getAudioUrl()));
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                // If the data source cannot be set, the row is unmarked and the player released.
                stop();
            }
        }

        /**
         * Releases and nulls the player, then sets playIndex to -1 and rebinds so no row shows as
         * playing. The ACTION_PLAY receiver and onDestroyView also call it.
         */
        private void stop() {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            playIndex = -1;
            notifyDataSetChanged();
        }

        /**
         * A Flowable gate emits true at once if settings may be written; otherwise it parks its
         * emitter in flowableEmitter until onActivityResult. The audio is then downloaded and
         * saved on the IO thread. Back on the main thread, a MediaStore row flagged as ringtone,
         * notification and alarm is inserted, and that row becomes the default ringtone. The chain
         * ends with a toast either way.
         */
        private void setRingtoneImpl(RingInfo ringInfo) {
            SVProgressHUD loadingView = new SVProgressHUD(getContext());
            loadingView.showWithProgress("正在下载", SVProgressHUD.SVProgressHUDMaskType.Black);
            Flowable.create(emitter -> {
                boolean canWrite = canWriteSettings();
                if (canWrite) {
                    emitter.onNext(true);
                } else {
                    // The chain waits here, with the loading view still up, until the user returns
                    // from the settings screen.
                    flowableEmitter = emitter;
                }
            }, BackpressureStrategy.BUFFER)
                    .flatMap(o -> WallpaperDataSource.getInstance().downloadFile(ringInfo.getAudioUrl())
                            .map(body -> {
                                Uri uri = Uri.parse(ringInfo.getAudioUrl());
                                // The file is named after the URL's last path segment, e.g. a path
                                // ending in /b.mp3 gives b.mp3.
                                File file = AppUtil.MUSIC(uri.getLastPathSegment());
                                FileUtil.save(body.byteStream(), file.getAbsolutePath());
                                return file;
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()))
                    .doOnNext(file -> {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                        values.put(MediaStore.Audio.Media.TITLE, ringInfo.getTitle() + " - " + ringInfo.getAword());
                        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/*");
                        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                        values.put(MediaStore.Audio.Media.IS_ALARM, true);
                        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                        // Picks the MediaStore audio table for the file's location; the row URI
                        // returned by insert becomes the default ringtone.
                        Uri insertUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                        Uri uri = getContext().getContentResolver().insert(insertUri, values);
                        RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE, uri);
                    }).subscribe(file -> {
                loadingView.dismiss();
                Toast.makeText(getContext(), "铃声设置成功", Toast.LENGTH_SHORT).show();
            }, throwable -> {
                throwable.printStackTrace();
                loadingView.dismiss();
                Toast.makeText(getContext(), "铃声设置失败", Toast.LENGTH_SHORT).show();
            });
        }

        /**
         * Downloads and saves the file the same way, then hands it to the system share sheet
         * through Share2. On failure only the loading view closes.
         */
        private void share(RingInfo ringInfo) {
            SVProgressHUD loadingView = new SVProgressHUD(getContext());
            loadingView.showWithProgress("正在下载", SVProgressHUD.SVProgressHUDMaskType.Black);
            WallpaperDataSource.getInstance().downloadFile(ringInfo.getAudioUrl())
                    .map(body -> {
                        Uri uri = Uri.parse(ringInfo.getAudioUrl());
                        File file = AppUtil.MUSIC(uri.getLastPathSegment());
                        FileUtil.save(body.byteStream(), file.getAbsolutePath());
                        return file;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(file -> {
                        loadingView.dismiss();
                        // This is the share library's FileUtil, not the app's FileUtil imported
                        // above; it turns the saved File into a Uri that can be shared.
                        Uri uri = gdut.bsx.share2.FileUtil.getFileUri(getContext(), "*/*", file);
                        new Share2.Builder(getActivity())
                                .setContentType("audio/*")
                                .setShareFileUri(uri)
                                .setTitle(ringInfo.getTitle() + " - " + ringInfo.getAword())
                                .build()
                                .shareBySystem();
                    }, throwable -> loadingView.dismiss());
        }

        /**
         * Downloads and saves the file like share, then registers it in MediaStore with IS_MUSIC
         * true so it appears in the music library. Unlike setRingtoneImpl, it leaves the default
         * ringtone unchanged.
         */
        private void download(RingInfo ringInfo) {
            SVProgressHUD loadingView = new SVProgressHUD(getContext());
            loadingView.showWithProgress("正在下载", SVProgressHUD.SVProgressHUDMaskType.Black);
            WallpaperDataSource.getInstance().downloadFile(ringInfo.getAudioUrl())
                    .map(body -> {
                        Uri uri = Uri.parse(ringInfo.getAudioUrl());
                        File file = AppUtil.MUSIC(uri.getLastPathSegment());
                        FileUtil.save(body.byteStream(), file.getAbsolutePath());
                        return file;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(file -> {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                        values.put(MediaStore.Audio.Media.TITLE, ringInfo.getTitle() + " - " + ringInfo.getAword());
                        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/*");
                        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                        values.put(MediaStore.Audio.Media.IS_ALARM, true);
                        values.put(MediaStore.Audio.Media.IS_MUSIC, true);

                        Uri insertUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                        getContext().getContentResolver().insert(insertUri, values);
                        loadingView.dismiss();
                        Toast.makeText(getContext(), "已经下载到音乐库", Toast.LENGTH_SHORT).show();
                    }, throwable -> {
                        loadingView.dismiss();
                    });
        }
    }

    /**
     * Caches the row's views. operate, index and playButton are toggled by play state, and
     * ringSet, share and download get their click handlers in onBindViewHolder.
     */
    private static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView index;
        private CheckBox playButton;
        private TextView title;
        private TextView singer;
        private TextView time;
        private TextView times;
        private View operate;
        private View ringSet;
        private View share;
        private View download;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            index = itemView.findViewById(R.id.index);
            playButton = itemView.findViewById(R.id.play);
            title = itemView.findViewById(R.id.title);
            singer = itemView.findViewById(R.id.singer);
            time = itemView.findViewById(R.id.time);
            times = itemView.findViewById(R.id.times);
            operate = itemView.findViewById(R.id.operate);
            ringSet = itemView.findViewById(R.id.ringSet);
            share = itemView.findViewById(R.id.share);
            download = itemView.findViewById(R.id.download);
        }
    }

}
