/*
 * Plays one video with a SubRip subtitle track alongside it, choosing among subtitle files,
 * servers and qualities passed in the launching Intent as parallel lists. onCreate picks a
 * starting subtitle and calls loadServers, which hands the first server to selectServer; each
 * recognised server code fills the parallel qualityLabels and qualityUrls lists and sets videoUrl,
 * either directly or after a background AsyncTask, and then calls prepareDataSources, which leads
 * to initPlayer and then preparePlayer. Player errors come back through PlayerEventListener, which
 * either rebuilds the same stream, drops the failing server and loads the next one, or offers a
 * retry when the network is down. Whenever the player is released, its position is saved into
 * resumeWindow and resumePosition, and the next preparePlayer seeks there. The stopped flag, set
 * by onStart and onStop, keeps the background tasks from starting a player for a screen that is no
 * longer visible.
 */
package com.branefen.mostreams;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ae;
import com.google.android.exoplayer2.af;
import com.google.android.exoplayer2.d.c_2;
import com.google.android.exoplayer2.e.d;
import com.google.android.exoplayer2.e_2;
import com.google.android.exoplayer2.g.g;
import com.google.android.exoplayer2.g.k;
import com.google.android.exoplayer2.g.m;
import com.google.android.exoplayer2.g.o;
import com.google.android.exoplayer2.g.q;
import com.google.android.exoplayer2.g.t;
import com.google.android.exoplayer2.h.aa;
import com.google.android.exoplayer2.h_2;
import com.google.android.exoplayer2.j;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.p;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.x;
import com.telrovan.util.GoogleLinkScraper;
import com.telrovan.util.NetworkUtils;
import com.telrovan.util.ServerLinkFetcher;
import com.telrovan.util.StringCrypt;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public class movugras extends Activity {
    /**
     * Static, so one instance is shared by every instance of this activity; it is passed both to
     * the data source factories and to the track selection factory in initPlayer.
     */
    private static final k BANDWIDTH_METER = new k();
    /**
     * Read on every prepareDataSources call and sent as the Cookie header of video and subtitle
     * requests; nothing in this class adds entries to it.
     */
    public static ArrayList<HttpCookie> httpCookies = new ArrayList<>();
    /**
     * The user's subtitle choice; subtitleUrl is what preparePlayer actually loads, and
     * savePlaybackPosition copies this value into it.
     */
    String selectedSubtitleUrl;
    private SimpleExoPlayerView playerView;
    private ae player;
    private com.google.android.exoplayer2.h.h eventLogger;
    private af.b_2 timelineWindow;
    private Handler mainHandler;
    private DefaultTrackSelector trackSelector;
    private TrackGroupArray lastSeenTrackGroupArray;
    private SpinKitView loadingView;
    /**
     * Set true by the error callback and false after a successful preparePlayer; while it is true,
     * every position discontinuity saves the playback position.
     */
    private boolean inErrorState;
    private p mediaSource;
    private com.google.android.exoplayer2.p loadControl;
    private boolean playWhenReady;
    private g.a_2 mediaDataSourceFactory;
    /**
     * Used together with resumePosition: -1 means there is no resume point. The int starts at 0,
     * so the first preparePlayer seeks to window 0 at position 0.
     */
    private int resumeWindow;
    private long resumePosition;
    o httpDataSourceFactory;
    m dataSourceFactory;
    protected String userAgent;
    String currentServer;
    String currentQuality;
    ImageView subtitleButton;
    ImageView serverButton;
    ImageView qualityButton;
    String videoUrl;
    ArrayList<String> subtitleNames;
    ArrayList<String> extraNames;
    ArrayList<String> extraUrls;
    ArrayList<String> qualityLabels;
    ArrayList<String> subtitleUrls;
    ArrayList<String> extraSources;
    ArrayList<String> extraTypes;
    ArrayList<String> qualityUrls;
    /**
     * servers and links are parallel, with a server code and its link at the same index; the error
     * handler shrinks both lists as servers fail.
     */
    ArrayList<String> servers;
    ArrayList<String> types;
    ArrayList<String> links;
    int failedServerIndex;
    String currentLink;
    String subtitleUrl;
    String token;
    ArrayList<String> extraLabels = new ArrayList<>();
    ArrayList<String> extraLinks = new ArrayList<>();
    /**
     * Passed to the HTTP data source factory that prepareDataSources builds.
     */
    boolean allowCrossProtocolRedirects = true;
    /**
     * Checked by both background tasks before they start playback, so a result that arrives after
     * onStop is dropped.
     */
    boolean stopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvutwntyfo);
        // Fullscreen is set after setContentView but before any views are looked up.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.subtitleNames = new ArrayList<>();
        this.extraNames = new ArrayList<>();
        this.extraUrls = new ArrayList<>();
        this.subtitleUrls = new ArrayList<>();
        this.extraSources = new ArrayList<>();
        this.extraTypes = new ArrayList<>();
        this.servers = new ArrayList<>();
        this.types = new ArrayList<>();
        this.links = new ArrayList<>();
        this.mainHandler = new Handler();
        this.mediaDataSourceFactory = buildDataSourceFactory(true);
        getIntent().getStringExtra("title");
        // The extras are expected to hold subtitle names and URLs at matching indexes, and server
        // codes and links at matching indexes.
        this.subtitleNames = getIntent().getStringArrayListExtra("subs");
        this.subtitleUrls = getIntent().getStringArrayListExtra("subs_url");
        this.servers = getIntent().getStringArrayListExtra("src");
        this.types = getIntent().getStringArrayListExtra("type");
        this.links = getIntent().getStringArrayListExtra("link");
        this.token = getIntent().getStringExtra("token");
        this.loadingView = findViewById(R.id.spin_kit);
        this.subtitleButton = findViewById(R.id.iv_cc);
        this.serverButton = findViewById(R.id.iv_server);
        this.qualityButton = findViewById(R.id.iv_quality);
        this.playerView = findViewById(R.id.player_view);
        this.playWhenReady = true;
        this.timelineWindow = new af.b_2();
        this.playerView.requestFocus();
        // Prefer the English subtitle, otherwise the first one
        int subtitleIndex = -1;
        // The comparison is case-insensitive, and a later match overwrites an earlier one; for
        // names ["Spanish", "English"] the index becomes 1.
        for (int i = 0; i < this.subtitleNames.size(); i++) {
            if (this.subtitleNames.get(i).toUpperCase().equals("ENGLISH")) {
                subtitleIndex = i;
            }
        }
        if (subtitleIndex == -1) {
            subtitleIndex = 0;
        }
        this.subtitleUrl = this.subtitleUrls.get(subtitleIndex);
        // Both fields start out equal, so the subtitle dialog's equality check reflects the track
        // that is actually loaded.
        this.selectedSubtitleUrl = this.subtitleUrls.get(subtitleIndex);
        Log.w("exo", "initial akan reload ");
        // Starts playback of the first server before the buttons are wired up; the dialogs only
        // read lists that are already set.
        loadServers();
        this.qualityButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                movugras.this.showQualityDialog();
            }
        });
        this.serverButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                movugras.this.showServerDialog();
            }
        });
        this.subtitleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                movugras.this.showSubtitleDialog();
            }
        });
        showMessageRes(R.string.loadmo);
    }

    /**
     * Called from onCreate, onResume and the error handler. After the error handler removes a
     * failed server, index 0 points to the next server that remains.
     */
    private void loadServers() {
        Log.w("exo", "initial link: " + this.qualityLabels);
        releasePlayer();
        Log.w("exo", "initial: Release Player");
        // With exactly one subtitle there is nothing to choose between, so the subtitle button is
        // hidden.
        if (this.subtitleNames.size() == 1) {
            this.subtitleButton.setVisibility(View.GONE);
        }
        if (this.servers.size() == 0 && this.servers.isEmpty()) {
            showBrokenLinkDialog();
        } else {
            this.loadingView.setVisibility(View.VISIBLE);
            // Only index 0 is acted on; for servers ["PH", "VP"], only PH is started here.
            for (int src = 0; src < this.servers.size(); src++) {
                if (src == 0) {
                    // currentLink has to be set before selectServer, because the VP and DC paths
                    // read currentLink rather than the index they are given.
                    this.currentLink = this.links.get(src);
                    selectServer(src);
                }
            }
        }
    }

    /**
     * Rebuilds the HTTP and wrapping factories on every call, so each attempt (new server, new
     * quality, retry, or a rebuild after an error) sends the current httpCookies, and then
     * recreates the player through initPlayer.
     */
    private void prepareDataSources() {
        Log.w("exo", "changes: URL " + this.videoUrl);
        Log.w("exo", "changes: URL id " + this.currentLink);
        this.httpDataSourceFactory = new o(aa.a(getApplicationContext(), "exoplayer2example"), BANDWIDTH_METER, 8000, 8000, this.allowCrossProtocolRedirects);
        // The cookies are collected in a CookieManager store and then joined with ";" using each
        // HttpCookie's toString form.
        CookieManager cookieManager = new CookieManager();
        Iterator<HttpCookie> it = httpCookies.iterator();
        while (it.hasNext()) {
            cookieManager.getCookieStore().add(null, it.next());
        }
        String cookies = TextUtils.join(";", cookieManager.getCookieStore().getCookies());
        this.httpDataSourceFactory.a("Cookie", cookies);
        // preparePlayer loads both the video and the subtitle through this factory, not through
        // mediaDataSourceFactory.
        this.dataSourceFactory = new m(getBaseContext(), BANDWIDTH_METER, this.httpDataSourceFactory);
        initPlayer();
    }

    /**
     * Creates a new track selector, load control and player for every stream. Resetting
     * lastSeenTrackGroupArray to null makes the track check in the listener run again for the new
     * player.
     */
    private void initPlayer() {
        Log.w("exo", this.videoUrl);
        Log.w("exo", "reload: URL " + this.currentLink);
        Log.w("exo", "reload: Release Player");
        // releasePlayer saves the play flag and the position of any old player first, so the new
        // player carries on from the same place.
        releasePlayer();
        com.google.android.exoplayer2.trackselection.a_2.a_3 trackSelectionFactory = new com.google.android.exoplayer2.trackselection.a_2.a_3(BANDWIDTH_METER);
        this.trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        this.loadControl = new e_2();
        this.lastSeenTrackGroupArray = null;
        this.eventLogger = new com.google.android.exoplayer2.h.h(this.trackSelector);
        this.player = j.a(this, this.trackSelector, this.loadControl);
        this.player.a(new PlayerEventListener());
        preparePlayer();
    }

    /**
     * Joins a video source for videoUrl with a SubRip subtitle source for subtitleUrl into one
     * source. The subtitle dialog calls this directly to swap the subtitle while keeping the
     * existing player.
     */
    private void preparePlayer() {
        Log.w("exo", "callthis: URL " + this.videoUrl);
        com.google.android.exoplayer2.source.k videoSource = new com.google.android.exoplayer2.source.k(Uri.parse(this.videoUrl), this.dataSourceFactory, new c_2(), this.mainHandler, null);
        // -1 and -16777216 are the int values of Color.WHITE and Color.BLACK.
        this.playerView.getSubtitleView().setStyle(new com.google.android.exoplayer2.f.a_2(-1, -16777216, 0, 2, -16777216, null));
        // The subtitle format is fixed to SubRip with language "en", whichever subtitle was
        // chosen; the long constant is the same unset value that clearResumePosition stores.
        com.google.android.exoplayer2.source.w subtitleSource = new com.google.android.exoplayer2.source.w(Uri.parse(this.subtitleUrl), this.dataSourceFactory, Format.a(null, "application/x-subrip", -1, "en"), -9223372036854775807L, 2);
        this.mediaSource = new p(videoSource, subtitleSource);
        // Only -1 disables the seek; any other value, including the initial 0, seeks to the saved
        // window and position before prepare.
        boolean haveResumePosition = this.resumeWindow != -1;
        if (haveResumePosition) {
            this.player.a(this.resumeWindow, this.resumePosition);
        }
        this.player.a(this.mediaSource, !haveResumePosition, false);
        Log.w("exo", "callthis : player " + this.playWhenReady);
        this.playerView.setPlayer(this.player);
        this.player.a(this.playWhenReady);
        // Clears the error flag so that later discontinuities stop saving the position.
        this.inErrorState = false;
    }

    /**
     * Picking a label that differs from currentQuality takes the URL at the same index of
     * qualityUrls. releasePlayer saves the position first, so the new quality resumes at the same
     * point.
     */
    private void showQualityDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        builder.setTitle(R.string.qual);
        for (int i2 = 0; i2 < this.qualityLabels.size(); i2++) {
            arrayAdapter.add(this.qualityLabels.get(i2));
        }
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                Log.d("TAG", String.valueOf(i));
                // The loop only matches i2 == i, so it acts on the clicked row alone.
                for (int i2 = 0; i2 < movugras.this.qualityLabels.size(); i2++) {
                    if (i == i2) {
                        Log.d("TAG", movugras.this.qualityLabels.get(i2));
                        if (!movugras.this.currentQuality.equals(movugras.this.qualityLabels.get(i2))) {
                            movugras.this.videoUrl = movugras.this.qualityUrls.get(i2);
                            movugras.this.currentQuality = movugras.this.qualityLabels.get(i2);
                            movugras.this.loadingView.setVisibility(View.VISIBLE);
                            movugras.this.releasePlayer();
                            Log.w("exo", "initial akan reload ");
                            // A full rebuild is used here, not just preparePlayer, because
                            // releasePlayer has already discarded the player.
                            movugras.this.prepareDataSources();
                        } else {
                            movugras.this.showMessageRes(R.string.selec);
                        }
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * Subtitles are compared by URL rather than by name, so two names that point to the same file
     * count as the same choice.
     */
    private void showSubtitleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        builder.setTitle(R.string.subse);
        for (int i2 = 0; i2 < this.subtitleNames.size(); i2++) {
            arrayAdapter.add(this.subtitleNames.get(i2));
        }
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                Log.d("TAG", String.valueOf(i));
                for (int i2 = 0; i2 < movugras.this.subtitleNames.size(); i2++) {
                    if (i == i2) {
                        Log.d("TAG", movugras.this.subtitleNames.get(i2));
                        if (!movugras.this.selectedSubtitleUrl.equals(movugras.this.subtitleUrls.get(i2))) {
                            movugras.this.subtitleUrl = movugras.this.subtitleUrls.get(i2);
                            movugras.this.selectedSubtitleUrl = movugras.this.subtitleUrls.get(i2);
                            // With no player yet, the pending server fetch starts one with this
                            // subtitle.
                            if (movugras.this.player != null) {
                                // Saves the current window and position and copies
                                // selectedSubtitleUrl into subtitleUrl, so the re-prepared source
                                // resumes where it was with the new subtitle.
                                movugras.this.savePlaybackPosition();
                                movugras.this.preparePlayer();
                            }
                            // The listener hides the loading view again once the playback state
                            // reaches 3.
                            movugras.this.loadingView.setVisibility(View.VISIBLE);
                        } else {
                            movugras.this.showMessageRes(R.string.selecsu);
                        }
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * The chosen row's link becomes currentLink before selectServer, because the VP and DC paths
     * read currentLink.
     */
    private void showServerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        builder.setTitle(R.string.serv);
        for (int i2 = 0; i2 < this.servers.size(); i2++) {
            arrayAdapter.add(this.servers.get(i2));
        }
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                Log.d("TAG", String.valueOf(i));
                for (int i2 = 0; i2 < movugras.this.servers.size(); i2++) {
                    if (i == i2) {
                        Log.d("TAG", movugras.this.servers.get(i2));
                        if (!movugras.this.servers.get(i2).equals(movugras.this.currentServer)) {
                            // Releasing saves the current position, so the new server's stream is
                            // also started at that point.
                            movugras.this.releasePlayer();
                            Log.w("exo", "Show server : release player ");
                            movugras.this.currentLink = movugras.this.links.get(i2);
                            movugras.this.selectServer(i2);
                        } else {
                            movugras.this.showMessageRes(R.string.selecser);
                        }
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * Dispatches on the server code at the given index. A code other than PH, VP, DC, AP, SV, OL
     * or MD does nothing and leaves no player running.
     */
    private void selectServer(int position) {
        if (this.servers.get(position).equals("PH")) {
            playPhLink(this.links.get(position));
        } else if (this.servers.get(position).equals("VP")) {
            // VP and DC fetch their stream address on a background thread, and only continue to
            // prepareDataSources when the task finishes.
            new LinkFetchTask().execute(new Void[0]);
        } else if (this.servers.get(position).equals("DC")) {
            new ServerFetchTask().execute(new Void[0]);
        } else if (this.servers.get(position).equals("AP")) {
            playApLink(this.links.get(position));
        } else if (this.servers.get(position).equals("SV")) {
            playSvLink(this.links.get(position));
        } else if (this.servers.get(position).equals("OL")) {
            playOlLink(this.links.get(position));
        } else if (this.servers.get(position).equals("MD")) {
            playMdLink(this.links.get(position));
        }
    }

    /**
     * true passes the shared BANDWIDTH_METER as the listener; false passes null.
     */
    private g.a_2 buildDataSourceFactory(boolean useBandwidthMeter) {
        return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    public g.a_2 buildDataSourceFactory(t<? super g> listener) {
        return new m(this, listener, buildHttpDataSourceFactory(listener));
    }

    public q.b_2 buildHttpDataSourceFactory(t<? super g> listener) {
        // Uses the userAgent field as it stands when this is called.
        return new o(this.userAgent, listener);
    }

    /**
     * Puts the link between two strings decrypted from resources with the same key, and offers the
     * result as the only quality.
     */
    private void playApLink(String url) {
        this.qualityLabels = new ArrayList<>();
        this.qualityUrls = new ArrayList<>();
        this.qualityLabels.add(getString(R.string.hd));
        this.qualityUrls.add(StringCrypt.decrypt(getString(R.string.apis), getString(R.string.belek)) + url + StringCrypt.decrypt(getString(R.string.apis2), getString(R.string.belek)));
        this.videoUrl = this.qualityUrls.get(0);
        this.currentServer = getString(R.string.ap);
        this.currentQuality = getString(R.string.hd);
        this.loadingView.setVisibility(View.VISIBLE);
        prepareDataSources();
    }

    /**
     * Plays the link unchanged as the only quality; playOlLink and playMdLink do the same and
     * differ only in the server label they record.
     */
    private void playSvLink(String url) {
        this.qualityLabels = new ArrayList<>();
        this.qualityUrls = new ArrayList<>();
        this.qualityLabels.add(getString(R.string.hd));
        this.qualityUrls.add(url);
        this.videoUrl = this.qualityUrls.get(0);
        this.currentServer = getString(R.string.sv);
        this.currentQuality = getString(R.string.hd);
        this.loadingView.setVisibility(View.VISIBLE);
        prepareDataSources();
    }

    private void playOlLink(String url) {
        this.qualityLabels = new ArrayList<>();
        this.qualityUrls = new ArrayList<>();
        this.qualityLabels.add(getString(R.string.hd));
        this.qualityUrls.add(url);
        this.videoUrl = this.qualityUrls.get(0);
        this.currentServer = getString(R.string.ol);
        this.currentQuality = getString(R.string.hd);
        this.loadingView.setVisibility(View.VISIBLE);
        prepareDataSources();
    }

    private void playMdLink(String url) {
        this.qualityLabels = new ArrayList<>();
        this.qualityUrls = new ArrayList<>();
        this.qualityLabels.add(getString(R.string.hd));
        this.qualityUrls.add(url);
        this.videoUrl = this.qualityUrls.get(0);
        this.currentServer = getString(R.string.md);
        this.currentQuality = getString(R.string.hd);
        this.loadingView.setVisibility(View.VISIBLE);
        prepareDataSources();
    }

    // The last two characters of the link select the quality; the same link with
    // the lower quality codes is offered as well.
    private void playPhLink(String url) {
        this.qualityLabels = new ArrayList<>();
        this.qualityUrls = new ArrayList<>();
        this.loadingView.setVisibility(View.VISIBLE);
        char[] ch = url.toCharArray();
        // The link must have at least two characters, or the indexing throws.
        String sub = "" + ch[ch.length - 2] + ch[ch.length - 1];
        // 65535 is the largest char value and means "no match", which sends the switch to its
        // default case.
        char linkType = 65535;
        int hashCode = sub.hashCode();
        // Matches the last two characters on their hash first and then checks with equals:
        // "18".hashCode() is 49*31+56 = 1575, "22" gives 1600 and "37" gives 1636.
        if (hashCode != 1575) {
            if (hashCode != 1600) {
                if (hashCode == 1636 && sub.equals("37")) {
                    linkType = 0;
                }
            } else if (sub.equals("22")) {
                linkType = 1;
            }
        } else if (sub.equals("18")) {
            linkType = 2;
        }
        String link;
        int k;
        switch (linkType) {
            case 0:
                this.qualityLabels.add("1080p");
                this.qualityLabels.add("720p");
                this.qualityLabels.add("360p");
                link = "";
                // Copies everything but the last two characters; for a link ending in "37" the
                // base plus "37", "22" and "18" give three quality URLs.
                for (k = 0; k < ch.length - 2; k++) {
                    link = link + ch[k];
                }
                this.qualityUrls.add(link + "37");
                this.qualityUrls.add(link + "22");
                this.qualityUrls.add(link + "18");
                break;
            case 1:
                this.qualityLabels.add("720p");
                this.qualityLabels.add("360p");
                link = "";
                for (k = 0; k < ch.length - 2; k++) {
                    link = link + ch[k];
                }
                this.qualityUrls.add(link + "22");
                this.qualityUrls.add(link + "18");
                break;
            case 2:
                this.qualityLabels.add("360p");
                link = "";
                for (k = 0; k < ch.length - 2; k++) {
                    link = link + ch[k];
                }
                this.qualityUrls.add(link + "18");
                break;
            default:
                this.qualityLabels.add(getString(R.string.hd));
                this.qualityUrls.add(url);
                break;
        }
        // Prefers 720p when it is offered, and otherwise takes the first entry. Labels [1080p,
        // 720p, 360p] give position 1; a link ending in "18" offers only 360p, so position 0.
        int position = -1;
        for (int i = 0; i < this.qualityLabels.size(); i++) {
            if (this.qualityLabels.get(i).toUpperCase().equals("720P")) {
                position = i;
            }
        }
        if (position == -1) {
            position = 0;
        }
        this.videoUrl = this.qualityUrls.get(position);
        this.currentServer = getString(R.string.ph);
        this.currentQuality = this.qualityLabels.get(position);
        this.loadingView.setVisibility(View.VISIBLE);
        prepareDataSources();
    }

    /**
     * Returns false at once unless e.a is 0; otherwise it walks the whole cause chain from e.a(),
     * so a match wrapped inside other exceptions still counts.
     */
    private static boolean isBehindLiveWindow(h_2 e) {
        if (e.a != 0) {
            return false;
        }
        for (Throwable cause = e.a(); cause != null; cause = cause.getCause()) {
            if (cause instanceof com.google.android.exoplayer2.source.b_2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when no player exists, so calling it twice is harmless. Setting the fields to
     * null lets the subtitle dialog and onResume see that no player is live.
     */
    private void releasePlayer() {
        if (this.player != null) {
            this.playWhenReady = this.player.e();
            savePlaybackPosition();
            this.player.j();
            this.player = null;
            this.trackSelector = null;
            this.eventLogger = null;
        }
    }

    /**
     * Unlike releasePlayer, this saves neither the position nor the play flag; it is only called
     * just before finish().
     */
    public void stopAndReleasePlayer() {
        if (this.player != null) {
            this.player.a(false);
            this.player.j();
            this.player = null;
            this.trackSelector = null;
            this.eventLogger = null;
        }
    }

    /**
     * The dialog cannot be cancelled, so pressing OK, which ends the activity, is the only way
     * out.
     */
    private void showBrokenLinkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(getString(R.string.linker));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.brok));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                movugras.this.stopAndReleasePlayer();
                movugras.this.finish();
            }
        });
        builder.create().show();
    }

    /**
     * savePlaybackPosition reads the player, so this needs a player that has not yet been
     * released. Retry rebuilds the same videoUrl and resumes at the saved position.
     */
    private void showRetryDialog() {
        savePlaybackPosition();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(getString(R.string.prob));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.probdet2));
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                movugras.this.prepareDataSources();
            }
        });
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                movugras.this.stopAndReleasePlayer();
                movugras.this.finish();
            }
        });
        builder.create().show();
    }

    /**
     * Needs a non-null player. Negative positions are clamped to 0, and any pending subtitle
     * choice is applied here, so every re-prepare after a save uses the selected subtitle.
     */
    private void savePlaybackPosition() {
        this.resumeWindow = this.player.l();
        this.resumePosition = Math.max(0L, this.player.v());
        this.subtitleUrl = this.selectedSubtitleUrl;
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.w("exo", "New Intent");
        // Only the play flag is reset; the new Intent's extras are not read.
        this.playWhenReady = true;
    }

    /**
     * Setting -1 makes preparePlayer skip the seek; the error handler uses this before rebuilding
     * the stream.
     */
    private void clearResumePosition() {
        Log.w("exo", "sedang Clear Resume Position");
        this.resumeWindow = -1;
        this.resumePosition = -9223372036854775807L;
    }

    private void showMessageRes(int stringId) {
        showToast(getString(stringId));
    }

    private void showToast(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setMessage(getString(R.string.exit)).setTitle(getString(R.string.exits)).setCancelable(true).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                movugras.this.stopAndReleasePlayer();
                movugras.this.finish();
                dialog.dismiss();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onStop split on aa.a: 23 or less releases here, and anything higher leaves
        // the release to onStop, so only one of the two releases the player.
        if (aa.a <= 23) {
            releasePlayer();
            Log.w("exo", "onPause : Release Player");
        } else if (this.player != null) {
            this.player.a(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.stopped = false;
    }

    @Override
    public void onResume() {
        // Reloads from loadServers when no player exists, which starts the first server still in
        // the list; the saved resume point is kept, so playback continues from there.
        if (aa.a <= 23 || this.player == null) {
            super.onResume();
            loadServers();
        } else {
            this.player.a(true);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.stopped = true;
        // Same split as onPause: for aa.a above 23 the player is released here, while the stopped
        // flag keeps the background tasks from restarting it.
        if (aa.a > 23) {
            releasePlayer();
            Log.w("exo", "Release onStop ");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The player view gets each key first, and the activity handles only the keys it does not
        // consume.
        return this.playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back opens a confirmation dialog instead of finishing the activity straight away.
        showExitDialog();
    }

    /**
     * Forwards player callbacks into the activity's loading view, resume state and server fallback
     * logic.
     */
    private class PlayerEventListener extends x.a_2 {
        private PlayerEventListener() {
        }

        @Override
        public void a(boolean playWhenReady, int playbackState) {
            // States 1, 2 and 4 show the loading view and state 3 hides it; any other value leaves
            // it as it is.
            if (playbackState == 2) {
                movugras.this.loadingView.setVisibility(View.VISIBLE);
            } else if (playbackState == 1) {
                movugras.this.loadingView.setVisibility(View.VISIBLE);
            } else if (playbackState == 4) {
                movugras.this.loadingView.setVisibility(View.VISIBLE);
            } else if (playbackState == 3) {
                movugras.this.loadingView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void b(int reason) {
            // While an error is pending, each discontinuity saves the position, so a later retry
            // resumes at the newest point.
            if (movugras.this.inErrorState) {
                movugras.this.savePlaybackPosition();
            }
        }

        @Override
        public void a(h_2 e) {
            String errorString = null;
            Log.w("exo", "onplay error");
            // A toast is only built when e.a is 1 and the cause is an e.b_2.a_2 whose field c is
            // null and whose own cause is not a d.b_2; the flag b picks one of two messages, each
            // formatted with field a.
            if (e.a == 1) {
                Exception cause = e.b();
                if (cause instanceof com.google.android.exoplayer2.e.b_2.a_2) {
                    com.google.android.exoplayer2.e.b_2.a_2 rendererException = (com.google.android.exoplayer2.e.b_2.a_2) cause;
                    if (rendererException.c == null && !(rendererException.getCause() instanceof d.b_2)) {
                        if (rendererException.b) {
                            errorString = movugras.this.getString(R.string.paijokambang, rendererException.a);
                        } else {
                            errorString = movugras.this.getString(R.string.kokituangsz, rendererException.a);
                        }
                    }
                }
            }
            if (errorString != null) {
                movugras.this.showToast(errorString);
            }
            movugras.this.inErrorState = true;
            // Rebuilds the same URL from its default position. Otherwise, when the network is up,
            // the current server is dropped; when it is down, the user is asked to retry.
            if (movugras.isBehindLiveWindow(e)) {
                movugras.this.clearResumePosition();
                Log.w("exo", "Clear Resume Position");
                movugras.this.loadingView.setVisibility(View.VISIBLE);
                movugras.this.prepareDataSources();
            } else if (NetworkUtils.isNetworkAvailable(movugras.this)) {
                // The current server failed: drop it and try the remaining ones
                movugras.this.showMessageRes(R.string.changeser);
                // Records the last index whose code equals currentServer.
                for (int i = 0; i < movugras.this.servers.size(); i++) {
                    if (movugras.this.servers.get(i).equals(movugras.this.currentServer)) {
                        movugras.this.failedServerIndex = i;
                    }
                }
                if (movugras.this.servers.size() > 1) {
                    if (!(movugras.this.qualityLabels == null || movugras.this.qualityLabels.isEmpty())) {
                        movugras.this.qualityLabels.clear();
                    }
                    if (!(movugras.this.qualityUrls == null || movugras.this.qualityUrls.isEmpty())) {
                        movugras.this.qualityUrls.clear();
                    }
                    // remove(Object) drops the first equal element from each list, and loadServers
                    // then starts index 0 of what is left.
                    movugras.this.servers.remove(movugras.this.currentServer);
                    movugras.this.links.remove(movugras.this.currentLink);
                    movugras.this.loadingView.setVisibility(View.VISIBLE);
                    movugras.this.loadServers();
                } else if (movugras.this.servers.size() == 1) {
                    movugras.this.servers.remove(movugras.this.currentServer);
                    movugras.this.links.remove(movugras.this.currentLink);
                    movugras.this.qualityLabels.clear();
                    movugras.this.qualityUrls.clear();
                    movugras.this.showBrokenLinkDialog();
                }
            } else {
                // The retry dialog appears 2000 ms after the error rather than straight away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        movugras.this.showRetryDialog();
                    }
                }, 2000);
            }
        }

        @Override
        public void a(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.f trackSelections) {
            // Runs only when a new track group object arrives, and then shows a toast for each of
            // the two checks that equals 1.
            if (trackGroups != movugras.this.lastSeenTrackGroupArray) {
                com.google.android.exoplayer2.trackselection.d.a_2 mappedTrackInfo = movugras.this.trackSelector.c();
                if (mappedTrackInfo != null) {
                    if (mappedTrackInfo.d(2) == 1) {
                        movugras.this.showMessageRes(R.string.sariagden);
                    }
                    if (mappedTrackInfo.d(1) == 1) {
                        movugras.this.showMessageRes(R.string.maemoside);
                    }
                }
                movugras.this.lastSeenTrackGroupArray = trackGroups;
            }
        }
    }

    @SuppressLint({"StaticFieldLeak"})
    private class LinkFetchTask extends AsyncTask<Void, Void, Void> {
        private LinkFetchTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            movugras.this.loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voidArr) {
            return fetchLinks(voidArr);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            handleLinks(aVoid);
        }

        protected Void fetchLinks(Void... voids) {
            movugras.this.qualityLabels = new ArrayList<>();
            movugras.this.qualityUrls = new ArrayList<>();
            // The request address is currentLink placed between two strings decrypted from
            // resources.
            String link = StringCrypt.decrypt(movugras.this.getString(R.string.googe), movugras.this.getString(R.string.belek)) + movugras.this.currentLink + StringCrypt.decrypt(movugras.this.getString(R.string.googe2), movugras.this.getString(R.string.belek));
            String extractLinks = new GoogleLinkScraper().scrape(link);
            // An empty or null scrape leaves both lists empty, which makes handleLinks use its
            // fallback URL.
            if (extractLinks == null || extractLinks.isEmpty()) {
                movugras.this.qualityLabels = new ArrayList<>();
                movugras.this.qualityUrls = new ArrayList<>();
            } else {
                // Entries are "code|url", separated by commas
                for (String entry : extractLinks.split(",")) {
                    String[] parts = entry.split(Pattern.quote("|"));
                    movugras.this.qualityUrls.add(parts[1].replace("\\u003d", "=").replace("\\u0026", "&").replace("%2C", ","));
                    movugras.this.qualityLabels.add(parts[0]);
                }
            }
            return null;
        }

        // Returns without playing when the screen has stopped. With no URLs, it plays a fallback
        // address decrypted from resources.
        protected void handleLinks(Void result) {
            String VP = movugras.this.getString(R.string.vp);
            super.onPostExecute(result);
            if (movugras.this.stopped) {
                return;
            }
            Log.w("exo", "onPostExecute: link " + movugras.this.qualityUrls);
            Log.w("exo", "onPostExecute:  sub " + movugras.this.qualityLabels);
            if (movugras.this.qualityUrls == null || movugras.this.qualityUrls.isEmpty()) {
                movugras.this.videoUrl = StringCrypt.decrypt(movugras.this.getString(R.string.ngoq), movugras.this.getString(R.string.belek));
                movugras.this.currentServer = movugras.this.getString(R.string.vp);
                movugras.this.currentQuality = movugras.this.getString(R.string.hd);
                movugras.this.loadingView.setVisibility(View.VISIBLE);
                movugras.this.prepareDataSources();
                return;
            }
            if (movugras.this.qualityLabels == null || movugras.this.qualityLabels.isEmpty()) {
                movugras.this.videoUrl = StringCrypt.decrypt(movugras.this.getString(R.string.ngoq), movugras.this.getString(R.string.belek));
                movugras.this.currentQuality = movugras.this.getString(R.string.hd);
            } else {
                // The code "22" (the last one, if it appears more than once) is preferred, and the
                // codes are then turned into labels. For codes [37, 22, 18] the position is 1, the
                // labels become [1080p, 720p, 360p], and the second URL plays.
                int position = -1;
                for (int i = 0; i < movugras.this.qualityLabels.size(); i++) {
                    if (movugras.this.qualityLabels.get(i).equals("22")) {
                        position = i;
                    }
                }
                for (int i2 = 0; i2 < movugras.this.qualityLabels.size(); i2++) {
                    if (movugras.this.qualityLabels.get(i2).equals("37")) {
                        movugras.this.qualityLabels.set(i2, "1080p");
                    } else if (movugras.this.qualityLabels.get(i2).equals("22")) {
                        movugras.this.qualityLabels.set(i2, "720p");
                    } else if (movugras.this.qualityLabels.get(i2).equals("59")) {
                        movugras.this.qualityLabels.set(i2, "480p");
                    } else if (movugras.this.qualityLabels.get(i2).equals("18")) {
                        movugras.this.qualityLabels.set(i2, "360p");
                    } else {
                        movugras.this.qualityLabels.set(i2, "HD");
                    }
                }
                if (position == -1) {
                    position = 0;
                }
                movugras.this.videoUrl = movugras.this.qualityUrls.get(position);
                movugras.this.currentQuality = movugras.this.qualityLabels.get(position);
            }
            movugras.this.currentServer = VP;
            movugras.this.loadingView.setVisibility(View.VISIBLE);
            movugras.this.prepareDataSources();
        }
    }

    @SuppressLint({"StaticFieldLeak"})
    private class ServerFetchTask extends AsyncTask<Void, Void, Void> {
        private ServerFetchTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            movugras.this.loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voidArr) {
            return fetchServerLink(voidArr);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A screen that has stopped meanwhile starts no player; resuming loads again.
                    if (movugras.this.stopped) {
                        return;
                    }
                    // Uses the fallback address decrypted from resources when no URL was added.
                    if (movugras.this.qualityUrls.size() == 0) {
                        movugras.this.videoUrl = StringCrypt.decrypt(movugras.this.getString(R.string.ngoq), movugras.this.getString(R.string.belek));
                    } else {
                        movugras.this.videoUrl = movugras.this.qualityUrls.get(0);
                    }
                    movugras.this.loadingView.setVisibility(View.VISIBLE);
                    movugras.this.prepareDataSources();
                }
            }, 1000);
        }

        protected Void fetchServerLink(Void... voids) {
            movugras.this.qualityLabels = new ArrayList<>();
            movugras.this.qualityUrls = new ArrayList<>();
            // The link is currentLink after a decrypted prefix. The string that ServerLinkFetcher
            // returns is added after a second decrypted suffix to form the only quality URL.
            String link = StringCrypt.decrypt(movugras.this.getString(R.string.goog), movugras.this.getString(R.string.belek)) + movugras.this.currentLink;
            String confirmToken = new ServerLinkFetcher().fetch(link);
            movugras.this.qualityUrls.add(link + StringCrypt.decrypt(movugras.this.getString(R.string.conf), movugras.this.getString(R.string.belek)) + confirmToken);
            movugras.this.qualityLabels.add(movugras.this.getString(R.string.hd));
            // These fields are set on the worker thread and read on the UI thread only after the
            // task completes.
            movugras.this.currentServer = movugras.this.getString(R.string.dc);
            movugras.this.currentQuality = movugras.this.getString(R.string.hd);
            return null;
        }
    }
}
