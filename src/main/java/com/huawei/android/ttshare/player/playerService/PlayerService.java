/*
 * An Android Service that owns five media players (local audio and video, remote audio, image and
 * video) and routes calls to them by media type and device id, where "-1" selects the local
 * players. Most per-device methods pick a player, record it through setDevice as currentPlayer and
 * as the current local or remote player, then delegate to it. The argument-free methods then act
 * on that remembered player. Player callbacks come back to the service, which turns each into a
 * broadcast whose action comes from that player's own name table, keyed by event type. onCreate
 * builds the players, their name tables and a notification receiver in that order, and onDestroy
 * releases them. Local image lists live in localPlaylist because there is no local image player.
 */
package com.huawei.android.ttshare.player.playerService;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.view.SurfaceView;

import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.PlayItem;
import com.huawei.android.ttshare.player.playerService.api.Player;
import com.huawei.android.ttshare.player.playerService.base.BasePlayer;
import com.huawei.android.ttshare.player.playerService.base.PlayList;
import com.huawei.android.ttshare.player.playerService.listener.OnBufferingListener;
import com.huawei.android.ttshare.player.playerService.listener.OnCompletionListener;
import com.huawei.android.ttshare.player.playerService.listener.OnErrorListener;
import com.huawei.android.ttshare.player.playerService.listener.OnInfoListener;
import com.huawei.android.ttshare.player.playerService.listener.OnPlayStateListener;
import com.huawei.android.ttshare.player.playerService.listener.OnPositionListener;
import com.huawei.android.ttshare.player.playerService.listener.OnReadyListener;
import com.huawei.android.ttshare.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerService extends Service implements OnReadyListener,OnPositionListener,OnBufferingListener,OnCompletionListener,OnErrorListener,OnInfoListener,OnPlayStateListener
{
	/**
	 * Maps each player instance to its table of broadcast action names. initBroadcastNames fills
	 * it once the players exist, and onDestroy clears it and sets it to null.
	 */
	private HashMap broadcastNames = new HashMap();
	
	/**
	 * Only pushMediaList changes this, through setDevice. Every other caller passes the current
	 * value back unchanged.
	 */
	private int currentIndex;
	
	private final PlayerBinder binder = new PlayerBinder(this);
	BasePlayer localAudioPlayer;
	private BasePlayer localVideoPlayer;
	
	BasePlayer remoteAudioPlayer;
	private BasePlayer remoteImagePlayer;
	private BasePlayer remoteVideoPlayer;
	
	/**
	 * Set by setDevice: true when the selected deviceId is "-1".
	 */
	private boolean isLocal;
	private NotificationReceiver notificationReceiver;
	
	private PlayerFactory playerFactory;
	
	/**
	 * currentType and currentDeviceId record the last selection made by setDevice.
	 */
	private int currentType;
	private String currentDeviceId;

	/**
	 * Holds local image lists, since getPlayer has no local image player. The index and list
	 * lookups fall back to it when no player is found.
	 */
	private PlayList localPlaylist = new PlayList();
	
	/**
	 * Event keys into each player's name table. getBroadcastName rejects any key above
	 * stateChangeType (7).
	 */
	static final Integer errorType = Integer.valueOf(1);
	static final Integer completeType = Integer.valueOf(2);
	static final Integer volumeType = Integer.valueOf(3);
	static final Integer preemptedType = Integer.valueOf(4);
	static final Integer itemChangeType = Integer.valueOf(5);
	static final Integer bufferUpdateType = Integer.valueOf(6);
	static final Integer stateChangeType = Integer.valueOf(7);

	/**
	 * Each table is paired with the player of the same kind in initBroadcastNames.
	 */
	private HashMap localAudioNames = new LocalAudioNames(this);

	private HashMap localVideoNames = new LocalVideoNames(this);

	private HashMap remoteAudioNames = new RemoteAudioNames(this);

	private HashMap remoteVideoNames = new RemoteVideoNames(this);

	private HashMap remoteImageNames = new RemoteImageNames(this);

	/**
	 * The player chosen by the latest setDevice, which the methods without a device id act on. It
	 * is null after selecting a type with no player, such as a local image.
	 */
	private BasePlayer currentPlayer = null;
	/**
	 * The last player chosen on each side. getCurrentRemoteMedia and resumeRemoteSync read
	 * currentRemotePlayer, so only the most recently selected remote player is reached through
	 * them.
	 */
	private BasePlayer currentLocalPlayer = null;
	private BasePlayer currentRemotePlayer = null;
	private List pendingList = new ArrayList();
	
	/**
	 * Media types follow getMediaType: 1 image, 2 audio, 3 video; any other value gives null.
	 * isLocal true picks localAudioPlayer or localVideoPlayer, false picks the remote* fields.
	 * Image with isLocal true also gives null, which callers treat as "use localPlaylist".
	 */
	private BasePlayer getPlayer(int mediaType, boolean isLocal)
	{
		BasePlayer player = null;
		if (mediaType == 1)
    	{
    		if(isLocal)
    		{
    		}
    		else
    		{
    			player = remoteImagePlayer;
    		}
    	}
		else if (mediaType == 2)
    	{
            if(isLocal)
            {
                player = localAudioPlayer;
            }
            else
            {
            	player = remoteAudioPlayer;
            }
    	}
		else if (mediaType == 3)
    	{
    		if(isLocal)
    		{
    			player = localVideoPlayer;
    		}
    		else
    		{
    			player = remoteVideoPlayer;
    		}
    	}
		// Example: getPlayer(3, false) returns remoteVideoPlayer, while getPlayer(1, true) returns
		// null.
		return player;
	}
	
	
	/**
	 * Looks up the player's name table, then the event key in it. A null player or a key above 7
	 * is logged and gives null, and so does a player with no table. Every callback passes the
	 * result straight to new Intent.
	 */
	private String getBroadcastName(BasePlayer player,Integer key)
	{
		String name = null;
		if (key.intValue() > stateChangeType.intValue()||player == null)
		{
			LogUtil.error("IShare.Player.PlayerService", "getBroadcastName invalid para");
		}
		else 
		{
			HashMap names =(HashMap)broadcastNames.get(player);
			if(names!=null)
				name = (String)names.get(key);
			
		}
		return name;
	}
	
	/**
	 * Play states 1, 2, 3 and 5 count as active; any other value, or a null player, does not.
	 */
	private boolean isActive(BasePlayer player)
	{
		boolean isValid = false;
		if(player != null)
		{
			int state = player.getPlayState();
			if(state == 2||state== 1||state== 3||state== 5)
				isValid = true;
		}
		return isValid;
	}
	
	/**
	 * Turns an item type string into the codes getPlayer uses. Any other string, null included,
	 * gives -1; for example, "video" gives 3 and "Video" gives -1.
	 */
	private int getMediaType(String mediaType)
	{
		int intMediaType = -1;
		if ("image".equals(mediaType))
        {
			intMediaType = 1;
		}
		else if("audio".equals(mediaType))
		{
			intMediaType = 2;
		}
		else if("video".equals(mediaType))
		{
			intMediaType = 3;
		}
		return intMediaType;
	}
	
	/**
	 * Unlike isActive, play state 1 (paused) is not counted here.
	 */
	private boolean isActiveNotPaused(BasePlayer player)
	{
		boolean active = false;
		if(player !=null )
		{
			int state = player.getPlayState();
			if(state == 2||state== 3||state== 5)
				active = true;
		}
		return active;
	}
	
	/**
	 * Compares references with the three remote fields. The callbacks use it to decide whether to
	 * attach the device id extra.
	 */
	private boolean isRemotePlayer(BasePlayer player)
	{
		if(player ==remoteAudioPlayer || player ==remoteImagePlayer||player ==remoteVideoPlayer)
			return true;
		else
			return false;
		
	}
	
	/**
	 * Only acts when the target is localVideoPlayer. In that case it calls stop(false) on
	 * localAudioPlayer if that player is in an active play state.
	 */
	private void stopLocalAudioForLocalVideo(BasePlayer player)
	{
		if(player ==localVideoPlayer)
		{
        	if(isActive(localAudioPlayer))
        	{
        		localAudioPlayer.stop(false);
        	}
		}
	}
	

	/**
	 * deviceId must be non-null, since equals is called on it. Example: setDevice(2, 0, "-1")
	 * makes localAudioPlayer both currentPlayer and currentLocalPlayer, and any other id would
	 * select remoteAudioPlayer as currentRemotePlayer instead.
	 */
	private void setDevice(int mediaType,int index,String deviceId)
	{
		isLocal = deviceId.equals("-1");
        currentType = mediaType;
        currentDeviceId = deviceId;
        currentIndex = index;
        currentPlayer = getPlayer(currentType,isLocal);
        // Only the side matching isLocal is updated, so the other side keeps its previous player.
        if(isLocal)
        	currentLocalPlayer = currentPlayer;
        else
        	currentRemotePlayer = currentPlayer;
	}

	/**
	 * Every callback interface is registered separately. A null player is skipped.
	 */
	private void bindPlayerListeners(BasePlayer player)
	{
		if (player != null)
		{
			// Called only from pushMediaList, so a player reports to this service only after a
			// list has been pushed to it.
			player.setOnBufferingListener(this);
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
			player.setOnItemChangeListener(this);
			player.setOnPlayStateListener(this);
			player.setOnPreemptedListener(this);
			player.setOnVolumeChangeListener(this);
		}
	}
	
	/**
	 * Pairs the local and remote player of the same media. remoteImagePlayer, a null player or
	 * anything else gives null; for example, remoteVideoPlayer gives localVideoPlayer.
	 */
	private BasePlayer getPairedPlayer(BasePlayer player)
	{
		BasePlayer returnPlayer = null;
		
		if(player != null)
		{
			if(player==localAudioPlayer)
			{
				returnPlayer = remoteAudioPlayer;
			}
			else if(player== remoteAudioPlayer)
			{
				returnPlayer = localAudioPlayer;
			}
			else if(player== localVideoPlayer)
			{
				returnPlayer = remoteVideoPlayer;
			}
			else if(player== remoteVideoPlayer)
			{
				returnPlayer = localVideoPlayer;
			}
		}
		
		return returnPlayer;
	}
	
	/**
	 * getPlayer with the locality taken from deviceId, which must be non-null. Example: (2, "-1")
	 * gives localAudioPlayer, and (2, "x") or (2, "") gives remoteAudioPlayer, since an empty id
	 * counts as remote.
	 */
	private BasePlayer getPlayerFor(int mediaType,String deviceId)
	{
		BasePlayer instance = null;
		boolean isLocal = deviceId.equals("-1");
		instance = getPlayer(mediaType,isLocal);
		return instance;
	}
	
	/**
	 * Listens for four notification actions. RECEIVER_NOT_EXPORTED makes the receiver unavailable
	 * to broadcasts from other apps.
	 */
	private void registerNotificationReceiver()
	{
		notificationReceiver = new NotificationReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.huawei.notification.next.song");
		filter.addAction("com.huawei.notification.pre.song");
		filter.addAction("com.huawei.notification.play");
		filter.addAction("com.huawei.notification.pause");
		
		registerReceiver(notificationReceiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED);
	}
	
	/**
	 * Must follow registerNotificationReceiver, because the platform throws
	 * IllegalArgumentException when unregistering a receiver that is not registered.
	 */
	private void unregisterNotificationReceiver()
	{
		unregisterReceiver(notificationReceiver);
		notificationReceiver = null;
	}
	
	/**
	 * After this, any lookup through getBroadcastName would dereference null, so it runs last.
	 */
	private void releaseBroadcastNames()
	{
		broadcastNames.clear();
		broadcastNames =null;
	}
	
	/**
	 * The factory's first argument selects its local branch, so the fields filled with true get
	 * LocalAudioPlayer and LocalVideoPlayer, while remoteAudioPlayer, remoteImagePlayer and
	 * remoteVideoPlayer get RemoteMusicPlayer, RemoteImagePlayer and RemoteDlnaPlayer. All five
	 * combinations used here are ones the factory maps, so none of the fields starts out null.
	 */
	private void createPlayers()
	{
		LogUtil.debug("IShare.Player.PlayerService", "createPlayer");
		// playerFactory must already exist, as onCreate ensures.
		localAudioPlayer = playerFactory.createPlayer(Boolean.valueOf(true), 2);
		localVideoPlayer = playerFactory.createPlayer(Boolean.valueOf(true), 3);
		
		remoteAudioPlayer = playerFactory.createPlayer(Boolean.valueOf(false), 2);
		remoteImagePlayer = playerFactory.createPlayer(Boolean.valueOf(false), 1);
		remoteVideoPlayer = playerFactory.createPlayer(Boolean.valueOf(false), 3);
	}
	
	/**
	 * Each field is set to null after release. The null checks let this run even for a player that
	 * was never created.
	 */
	private void destroyPlayers()
	{
		LogUtil.debug("IShare.Player.PlayerService", "destroyPlayer");
		if(localAudioPlayer!=null)
		{
			localAudioPlayer.release();
			localAudioPlayer = null;
		}
		if(localVideoPlayer!=null)
		{
			localVideoPlayer.release();
			localVideoPlayer = null;
		}
		if(remoteAudioPlayer!=null)
		{
			remoteAudioPlayer.release();
			remoteAudioPlayer = null;
		}
		if(remoteImagePlayer!=null)
		{
			remoteImagePlayer.release();
			remoteImagePlayer = null;
		}
		if(remoteVideoPlayer!=null)
		{
			remoteVideoPlayer.release();
			remoteVideoPlayer = null;
		}
	}
	
	/**
	 * Audio takes precedence: video is reported only when the audio player is in no active play state.
	 */
	private PlayItem getCurrentLocalMedia()
	{
		PlayItem data = null;
		if (isActive(localAudioPlayer))
		{
			data = localAudioPlayer.getStatus();
		}
		else if (isActive(localVideoPlayer))
		{
			data = localVideoPlayer.getStatus();
		}
		return data;
	}
	
	/**
	 * Reports only currentRemotePlayer, the remote player last selected by setDevice, and only
	 * while it is in state 1, 2, 3 or 5.
	 */
	private PlayItem getCurrentRemoteMedia()
	{
		PlayItem data = null;
		if (isActive(currentRemotePlayer))
		{
			data = currentRemotePlayer.getStatus();
		}
		return data;
	}
	
	/**
	 * Must run after createPlayers. With the fields still null, all five tables would go under
	 * HashMap's single null key, each put replacing the previous one.
	 */
	private void initBroadcastNames()
	{
		broadcastNames.put(localAudioPlayer, localAudioNames);
		broadcastNames.put(localVideoPlayer, localVideoNames);
	
		broadcastNames.put(remoteAudioPlayer, remoteAudioNames);
		broadcastNames.put(remoteImagePlayer, remoteImageNames);
		broadcastNames.put(remoteVideoPlayer, remoteVideoNames);
	}
	
	/**
	 * Reads the remembered currentPlayer and returns -101 when none is selected or when it is
	 * remoteImagePlayer.
	 */
	public int getDuration()
	{
		int r = -101;
		if (currentPlayer != null&&currentPlayer!=remoteImagePlayer)
		{
			r=currentPlayer.getDuration();
		}
		return r;
	}
	
	/**
	 * Always asks the local player for mediaType. When one exists, it switches the selection to
	 * the local device first, keeping currentIndex. Images give 0, since no local image player
	 * exists.
	 */
	public int getBufferedPercent(int mediaType)
	{
		int r = 0;
		
		BasePlayer instance = getPlayer(mediaType,true);
		if (instance != null)
		{
			this.setDevice(mediaType, currentIndex, "-1");
			r=instance.getBufferPercent();
		}
		return r;
	}
	
	/**
	 * Stops local audio when the target is localVideoPlayer, selects the player, then plays the
	 * item at index from startPosition. The index goes only to playIndex, and currentIndex stays
	 * unchanged. Returns -100 for a null deviceId and -101 when no player exists, as for a local
	 * image.
	 */
	public int playItem(int index,
            				int startPosition,
            				int mediaType,
            				String deviceId)
	{
		int r;
		if(deviceId == null)
		{
			LogUtil.error("IShare.Player.PlayerService", "Playlist is null or size is zero");
			r = -100;//invalid param
		}
		else
		{
			BasePlayer instance = getPlayerFor(mediaType,deviceId);
			if (instance != null)
			{
				stopLocalAudioForLocalVideo(instance);
				setDevice(mediaType, currentIndex, deviceId);
				r=instance.playIndex(startPosition,index);
			}
			else
			{
				r = -101;
			}
		}
		return r;
	}
	
	/**
	 * Same checks and selection as playItem, but it asks the player to play its own current item
	 * from startPosition.
	 */
	public int playCurrent(int startPosition,int mediaType,String deviceId)
	{
		int r;
		if(deviceId == null)
		{
			LogUtil.error("IShare.Player.PlayerService", "Playlist is null or size is zero");
			r = -100;//invalid param
		}
		else
		{
			BasePlayer instance = getPlayerFor(mediaType,deviceId);
			if (instance != null)
			{
				stopLocalAudioForLocalVideo(instance);
				setDevice(mediaType, currentIndex, deviceId);
				r=instance.playCurrent(startPosition);
			}
			else
			{
				r = -101;
			}
		}
		return r;
	}
	
	/**
	 * An empty deviceId is also rejected here. When no player exists for the type, as for local
	 * images, the index comes from localPlaylist instead of an error code.
	 */
	public int getCurrentIndex(int mediaType,String deviceId) 
	{
		int r;
		if(deviceId == null||deviceId.length()==0)
		{
			LogUtil.error("IShare.Player.PlayerService", "Invalid param deviceid:"+deviceId);
			r = -100;//invalid param
		}
		else{
			BasePlayer instance = getPlayerFor(mediaType,deviceId);
			if (instance != null)
			{
				setDevice(mediaType, currentIndex, deviceId);
				r=instance.getPlayingIndex();
			}
			else
			{
				r = localPlaylist.getCurrentIndex();
			}
		}
		return r;
	}
	
	/**
	 * The first item's media type decides which player receives the whole list, so every element
	 * must be a PlayListItemInfo. A device other than "-1" must use protocol 1 or 2. Only non-"-1"
	 * devices get setDeviceId and setProtocol, and a local image list goes to localPlaylist rather than a
	 * player.
	 */
	public int pushMediaList(int protocol,String deviceId,int index,List playList)
	{
		
		PlayListItemInfo firstItem  = null;
		
		int r = -100;//invalid param
		if (playList == null||playList.size() == 0)
		{
			LogUtil.error("IShare.Player.PlayerService", "Playlist is null or size is zero");
		}
		else
		{
			if (deviceId == null)
			{
				LogUtil.error("IShare.Player.PlayerService", "Playlist is null or size is zero");
			}
			else
			{
				// The copy means later adds or removes on the caller's list do not change the list
				// handed to the player.
				List newPlaylist = new ArrayList();
				newPlaylist.addAll(playList);
				boolean isLocal = deviceId.equals("-1");
				// Example: a remote id with protocol 3 is rejected and -100 is returned. A local
				// id skips this check, so any protocol passes.
				if(!isLocal&&(protocol>2||protocol<1))
				{
					LogUtil.error("IShare.Player.PlayerService", "Invalid push protocol");
				}
				else
				{
					BasePlayer instance = null;
					firstItem = (PlayListItemInfo)newPlaylist.get(0);
					String itemType = firstItem.getItemMediaType();
					if("image".equals(itemType))
					{
						if(!isLocal)
						{
							instance = remoteImagePlayer;
							instance.setPlayListIndex(newPlaylist,index);
							instance.setDeviceId(deviceId);
							instance.setProtocol(protocol);
							bindPlayerListeners(instance);
						}
						else
						{
							// No player or listeners are involved here. setDevice below leaves
							// currentPlayer null, so argument-free lookups such as
							// getCurrentPlayListItem read localPlaylist.
							localPlaylist.replaceList(newPlaylist,index);
						}
						
					}
					else if("video".equals(itemType))
					{
						if(!isLocal)
						{
							instance = remoteVideoPlayer;
							instance.setPlayListIndex(newPlaylist,index);
							instance.setDeviceId(deviceId);
							instance.setProtocol(protocol);
							bindPlayerListeners(instance);
						}
						else
						{
							instance = localVideoPlayer;
							instance.setPlayListIndex(newPlaylist,index);
							bindPlayerListeners(instance);
						}
					}
					else if("audio".equals(itemType))
					{
						
						if(!isLocal)
						{
							instance = remoteAudioPlayer;
							instance.setPlayListIndex(newPlaylist,index);
							instance.setDeviceId(deviceId);
							instance.setProtocol(protocol);
							bindPlayerListeners(instance);
						}
						else
						{
							instance = localAudioPlayer;
							instance.setPlayListIndex(newPlaylist,index);
							bindPlayerListeners(instance);
						}
					}
					// This is the only setDevice call that receives a new index, so currentIndex
					// becomes the pushed list's start index.
					int mediaType = getMediaType(itemType);
					// An unknown item type still ends here with type -1, a null currentPlayer and
					// a result of 0.
					setDevice(mediaType, index, deviceId);
					r = 0;
				}
			}
		}
		return r;
	}
	
	/**
	 * keepRemotePlaying goes straight to the player's stop, whereas stopLocalAudioForLocalVideo
	 * always passes false. An empty deviceId is rejected.
	 */
	public int stop(int mediaType,boolean keepRemotePlaying,String deviceId)
	{
		int r;
		if(deviceId == null||deviceId.length()==0)
		{
			LogUtil.error("IShare.Player.PlayerService", "Invalid param deviceid:"+deviceId);
			r = -100;//invalid param
		}
		else
		{
			BasePlayer instance = getPlayerFor(mediaType,deviceId);
			if (instance != null)
			{
				setDevice(mediaType, currentIndex, deviceId);
				r=instance.stop(keepRemotePlaying);
			}
			else
			{
				r = -101;
			}
		}
		return r;
	}
	
	/**
	 * The first item's type picks the player, as in pushMediaList, but the device id, protocol and
	 * listeners are not set here. Example: a local image list finds no player and goes to
	 * localPlaylist.setPlayList(list, -1), while an unknown type gives -1, no player and a result
	 * of -101.
	 */
	public int updatePlayList(String deviceId, List playList)
	{
		int r = -100;//invalid param
		if(deviceId == null||deviceId.length()==0)
		{
			LogUtil.error("IShare.Player.PlayerService", "Invalid param deviceid:"+deviceId);
		}
		else
		{
			if (playList == null||playList.size() == 0)
			{
				LogUtil.error("IShare.Player.PlayerService", "Invalid playList"+playList);
			}
			else
			{
				List newPlaylist = new ArrayList();
				newPlaylist.addAll(playList);
				PlayListItemInfo item = (PlayListItemInfo)playList.get(0);
				String itemType = item.getItemMediaType();
				int type = getMediaType(itemType);
				BasePlayer instance = getPlayerFor(type,deviceId);
				if (instance != null)
				{
					setDevice(type, currentIndex, deviceId);
					r = instance.setPlayList(playList);
				}
				else
				{
					if(type == 1)
						r = localPlaylist.setPlayList(playList,-1);
					else
						r = -101;//unsuported media return invalid
				}
			}
		}
		return r;
	}
	
	/**
	 * deviceId reaches getPlayerFor unchecked, so it must be non-null. With no matching player, as
	 * for local images, the item is read from localPlaylist; otherwise this player also becomes
	 * current.
	 */
	public PlayListItemInfo getPlayListItem(int mediaType, String deviceId, int index)
	{
		PlayListItemInfo response = null;
		BasePlayer instance = getPlayerFor(mediaType,deviceId);
		if (instance != null)
		{
			setDevice(mediaType, currentIndex, deviceId);
			response = instance.getItemAt(index);
		}
		else
		{
			response = localPlaylist.getItem(index);
		}
		return response;
	}	

	/**
	 * A local id reports local audio before video, and any other id reports only
	 * currentRemotePlayer. Returns null when nothing is active or the id is null or empty.
	 */
	public PlayItem getPlayingItem(String deviceId)
	{
		PlayItem response = null;
		if (deviceId == null||deviceId.length()==0)
		{
			LogUtil.error("IShare.Player.PlayerService", "Invalid param deviceid:"+deviceId);
		}
		else
		{
			boolean isLocal = deviceId.equals("-1");
			if(isLocal)
				response = getCurrentLocalMedia();
			else 
			{
				response = getCurrentRemoteMedia();
			}
		}
		return response;
	}
	
	/**
	 * An empty deviceId is not rejected and counts as remote. With no matching player, as for
	 * local images, the localPlaylist contents are returned.
	 */
	public List getPlayList(String deviceId,int type)
	{
    	List playList = null;
		if (deviceId == null)
		{
			LogUtil.error("IShare.Player.PlayerService", "Playlist is null or size is zero");
		}
		else
		{
			BasePlayer instance = getPlayerFor(type,deviceId);
			if (instance != null)
			{
				setDevice(type, currentIndex, deviceId);
				playList = instance.getPlayList();
			}
			else
			{
				playList = localPlaylist.getList();
			}
		}
		return playList;
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		// Each bind gets a new PlayerBinder wrapping this service.
		return new PlayerBinder(this);
	}
	
	//player error callback
	@Override
	public void onError(int extra, int errorCode, Player player)
	{
		LogUtil.debug("IShare.Player.PlayerService", player + "onPlayError:" + errorCode + " " + extra + "////"+"getBroadcastName((BasePlayer)player=="+getBroadcastName((BasePlayer)player, errorType));
		// The action is the name this player's table holds for errorType. errorCode and extra
		// travel as extras, and only remote players add their device id.
		Intent intent = new Intent(getBroadcastName((BasePlayer)player, errorType));
		intent.putExtra("BROADCAST_EXTRA_INFO", errorCode);
		intent.putExtra("BROADCAST_EXTRA_INFO_EXTRA", extra);
		if(isRemotePlayer((BasePlayer)player))
		{
			intent.putExtra("BROADCAST_EXTRA_INFO_DEVICEID", player.getDeviceId());
		}
		sendBroadcast(intent);
	}
	
	//player item change callback
	@Override
	public void onItemChanged(int index, Player player)
	{
		LogUtil.debug("IShare.Player.PlayerService", player + "onPlayItemChange:" + index);
		// Same pattern keyed by itemChangeType, carrying the new index.
		Intent intent = new Intent(getBroadcastName((BasePlayer)player, itemChangeType));
		intent.putExtra("BROADCAST_EXTRA_INFO", index);
		if(isRemotePlayer((BasePlayer)player))
		{
			intent.putExtra("BROADCAST_EXTRA_INFO_DEVICEID", player.getDeviceId());
		}
		sendBroadcast(intent);
	}
	
	/**
	 * Valid only between onCreate and onDestroy, while localVideoPlayer is non-null.
	 */
	public void setDisplay(SurfaceView playView)
	{
		localVideoPlayer.setDisplay(playView);
	}
	
	//player DMR preempted callback
	@Override
	public void onPreempted(Player player)
	{
		LogUtil.debug("IShare.Player.PlayerService", player + "onDMRPreempted:");
		// Unlike the error, item, completion and state callbacks, the device id is attached
		// without checking isRemotePlayer.
		Intent intent = new Intent(getBroadcastName((BasePlayer)player, preemptedType));
		intent.putExtra("BROADCAST_EXTRA_INFO_DEVICEID", player.getDeviceId());
		sendBroadcast(intent);
	}
	
	//player DMR volume callback
	@Override
	public void onVolumeChanged(Player player, int volume)
	{
		LogUtil.debug("IShare.Player.PlayerService", player + "onDMRVolumeUpdate:" + volume);
		// Same as onPreempted: volume plus a device id, whichever player sent it.
		Intent intent = new Intent(getBroadcastName((BasePlayer)player, volumeType));
		intent.putExtra("BROADCAST_EXTRA_INFO", volume);
		intent.putExtra("BROADCAST_EXTRA_INFO_DEVICEID", player.getDeviceId());
		sendBroadcast(intent);
	}
	
	public void setAutoPlay(boolean autoPlay)
	{
		// Has no effect while nothing is selected.
		if (currentPlayer != null)
		{
			currentPlayer.setAutoPlay(autoPlay);
		}
	}
	
	//player onPlayComplete callback
	@Override
	public void onCompletion(boolean completion, Player player)
	{
		LogUtil.debug("IShare.Player.PlayerService", player + "onPlayComplete:" + completion);
		// The completion flag travels as the extra, with the device id only for remote players.
		Intent intent = new Intent(getBroadcastName((BasePlayer)player, completeType));
		intent.putExtra("BROADCAST_EXTRA_INFO", completion);
		if(isRemotePlayer((BasePlayer)player))
		{
			intent.putExtra("BROADCAST_EXTRA_INFO_DEVICEID", player.getDeviceId());
		}
		sendBroadcast(intent);
	}
	
	/**
	 * Unlike setVolume, there is no range check on volume, remoteImagePlayer is not excluded, and
	 * an empty deviceId passes as a remote id.
	 */
	public int setVolumeFor(int volume,int type ,String deviceId)
	{
		int r;
		if(deviceId == null)
		{
			LogUtil.error("IShare.Player.PlayerService", "Playlist is null or size is zero");
			r = -100;//invalid param
		}
		else
		{
			BasePlayer instance = getPlayerFor(type,deviceId);
			if (instance != null)
			{
				setDevice(type, currentIndex, deviceId);
				r=instance.setVolume(volume);
			}
			else
			{
				r = -101;
			}
		}
		return r;
	}
	
	/**
	 * A null player from getPlayerFor and remoteImagePlayer are refused.
	 */
	public int getDuration(int mediaType,String deviceId)
	{
		int r;
		if(deviceId == null)
		{
			LogUtil.error("IShare.Player.PlayerService", "Playlist is null or size is zero");
			r = -100;//invalid param
		}
		else
		{
			BasePlayer instance = getPlayerFor(mediaType,deviceId);
			if (instance != null && instance != remoteImagePlayer)
			{
				setDevice(mediaType, currentIndex, deviceId);
				r=instance.getDuration();
			}
			else
			{
				r = -101;//unsuported media return invalid
			}
		}
		return r;
	}
	
	/**
	 * Example: after a local image list is pushed, currentPlayer is null and the item comes from
	 * localPlaylist.
	 */
	public PlayListItemInfo getCurrentPlayListItem(int index)
	{
		return currentPlayer != null ? currentPlayer.getItemAt(index) : localPlaylist.getItem(index);
	}
	
	/**
	 * Holds up to two entries, local first: the active local audio or video item, then
	 * currentRemotePlayer's item if it is active.
	 */
	public List getPlayingItems()
	{
		List list = new ArrayList();
		PlayItem localMedia = getCurrentLocalMedia();
		if (localMedia != null)
		{
			list.add(localMedia);
		}
		PlayItem remoteMedia = getCurrentRemoteMedia();
		if (remoteMedia != null)
		{
			list.add(remoteMedia);
		}
		return list;
	}
	
	//player play state callback
	@Override
	public void onPlayStateChanged(int state, Player player)
	{
		LogUtil.debug("IShare.Player.PlayerService", player + "onPlayStateChange:" + state);
		// The new state travels as the extra, with the device id only for remote players.
		Intent intent = new Intent(getBroadcastName((BasePlayer)player, stateChangeType));
		intent.putExtra("BROADCAST_EXTRA_INFO", state);
		if(isRemotePlayer((BasePlayer)player))
		{
			intent.putExtra("BROADCAST_EXTRA_INFO_DEVICEID", player.getDeviceId());
		}
		sendBroadcast(intent);
	}
	
	/**
	 * Uses the remembered currentPlayer without changing the selection. Local audio is stopped
	 * first if that player is localVideoPlayer.
	 */
	public int playCurrent(int startPosition)
	{
		int r;
		if (currentPlayer != null)
		{
			stopLocalAudioForLocalVideo(currentPlayer);
			r = currentPlayer.playCurrent(startPosition);
		}
		else
		{
			r = -101;
		}
		return r;
	}
	
	/**
	 * volume must be 0 or more and deviceId non-empty. As in getDuration, a null player is
	 * refused as well as remoteImagePlayer.
	 */
	public int setVolume(int volume, int mediaType, String deviceId)
	{
		
		int r;
		
		if(volume >= 0&&deviceId != null&&deviceId.length()!=0)
		{
			BasePlayer instance = getPlayerFor(mediaType,deviceId);
			if (instance != null && instance != remoteImagePlayer)
			{
				setDevice(mediaType, currentIndex, deviceId);
				r=instance.setVolume(volume);
			}
			else
			{
				r = -101;//unsuported media return invalid
			}
		}
		else
		{
			LogUtil.error("IShare.Player.PlayerService", "Invalid param volume"+volume+"deviceid:"+deviceId);
			r = -100;//invalid param
		}
		return r;
	}
	
	/**
	 * Same checks as getDuration(mediaType, deviceId), returning the selected player's position.
	 */
	public int getCurrentPosition(int mediaType,String deviceId)
	{
		int r;
		if(deviceId == null)
		{
			LogUtil.error("IShare.Player.PlayerService", "Playlist is null or size is zero");
			r = -100;//invalid param
		}
		else
		{
			BasePlayer instance = getPlayerFor(mediaType,deviceId);
			if (instance != null && instance != remoteImagePlayer)
			{
				setDevice(mediaType, currentIndex, deviceId);
				r=instance.getPosition();
			}
			else
			{
				r = -101;//unsuported media return invalid
			}
		}
		return r;
	}
	
	//get current cached percentage callback
	@Override
	public void onBufferingUpdate(int percent,Player player)
	{
		LogUtil.debug("IShare.Player.PlayerService", player + "onPlayBufferUpdate:" + percent);
		// No device id is attached here, even for remote players.
		Intent intent = new Intent(getBroadcastName((BasePlayer)player, bufferUpdateType));
		intent.putExtra("BROADCAST_EXTRA_INFO", percent);
		sendBroadcast(intent);
	}
	
	
	/**
	 * The two fields filled with true are tested with isActiveNotPaused (states 2, 3, 5), while the
	 * other three are tested with isActive (states 1, 2, 3, 5).
	 */
	public boolean hasActivePlayer()
	{
		boolean active = isActiveNotPaused(localAudioPlayer) || isActiveNotPaused(localVideoPlayer) 
		|| isActive(remoteAudioPlayer)||isActive(remoteVideoPlayer)||isActive(remoteImagePlayer);
		return active;
		
	}
	
	/**
	 * Like getDuration(), this uses currentPlayer and skips remoteImagePlayer.
	 */
	public int getCurrentPosition()
	{
		int r = -101;
		if (currentPlayer != null&&currentPlayer!=remoteImagePlayer)
		{
			r=currentPlayer.getPosition();
		}
		return r;
	}
	
	/**
	 * Returns -101 both for a type with no player and for remoteImagePlayer, so the image player's
	 * state can't be read through this method.
	 */
	public int getPlayState(int mediaType,String deviceId)
	{
		int r;
		if(deviceId == null)
		{
			LogUtil.error("IShare.Player.PlayerService", "Playlist is null or size is zero");
			r = -100;//invalid param
		}
		else
		{
			BasePlayer instance = getPlayerFor(mediaType,deviceId);
			if (instance != null && instance != remoteImagePlayer)
			{
				setDevice(mediaType, currentIndex, deviceId);
				r=instance.getPlayState();
			}
			else
			{
				r = -101;//unsuported media return invalid
			}
		}
		return r;
	}
	
	// the paired audio player follows the same play mode
	public void setPlayMode(int mode)
	{
		if(currentPlayer != null)
			currentPlayer.setPlayMode(mode);
		
		// The mirroring is checked separately from the null check above and dereferences both
		// audio fields, which hold players only between onCreate and onDestroy. Video players are
		// not mirrored.
		if(currentPlayer == localAudioPlayer)
		{
			LogUtil.debug("IShare.Player.PlayerService", "Set remote same playmode");
			remoteAudioPlayer.setPlayMode(mode);
		}
		else if(currentPlayer == remoteAudioPlayer)
		{
			LogUtil.debug("IShare.Player.PlayerService", "Set locale same playmode");
			localAudioPlayer.setPlayMode(mode);
		}
	}
	
	/**
	 * Mirrors the mode to getPairedPlayer only for audio (mediaType 2). For example, a remote
	 * audio call also sets localAudioPlayer. A type with no player changes nothing.
	 */
	public void setPlayMode(int mode, int mediaType, String deviceId)
	{
		if(deviceId == null||deviceId.length()==0)
		{
			LogUtil.error("IShare.Player.PlayerService", "Invalid param deviceid:"+deviceId);
		}
		else
		{
			BasePlayer instance = getPlayerFor(mediaType,deviceId);
			if (instance != null)
			{
				setDevice(mediaType, currentIndex, deviceId);
				instance.setPlayMode(mode);
			}
			
			if(mediaType == 2)
			{
				BasePlayer pairedPlayer = getPairedPlayer(instance);
				if(pairedPlayer != null)
				{
					LogUtil.debug("IShare.Player.PlayerService", "Set local/remote same playmode");
					pairedPlayer.setPlayMode(mode);
				}
			}
		}
	}
	
	/**
	 * Advances currentPlayer, or returns -101 when none is selected.
	 */
	public int playNext()
	{
		int r = -101;
		if (currentPlayer != null)
		{
			r=currentPlayer.playNext();
		}
		return r;
	}
	
	/**
	 * Same checks as getCurrentPosition, returning the selected player's volume.
	 */
	public int getVolume(int mediaType,String deviceId)
	{
		int r;
		if(deviceId == null)
		{
			LogUtil.error("IShare.Player.PlayerService", "Playlist is null or size is zero");
			r = -100;//invalid param
		}
		else
		{
			BasePlayer instance = getPlayerFor(mediaType,deviceId);
			if (instance != null && instance != remoteImagePlayer)
			{
				setDevice(mediaType, currentIndex, deviceId);
				r=instance.getVolume();
			}
			else
			{
				r = -101;//unsuported media return invalid
			}
		}
		return r;
	}
	
	/**
	 * Valid only while remoteImagePlayer exists.
	 */
	public void setSlideInterval(int seconds)
	{
		remoteImagePlayer.setSlideInterval(seconds);
	}
	
	/**
	 * Steps currentPlayer back, or returns -101 when none is selected.
	 */
	public int playPrevious()
	{
		int r = -101;
		if (currentPlayer != null)
		{
			r=currentPlayer.playPrevious();
		}
		return r;
	}
	
	/**
	 * Images are allowed here, unlike getPlayState or getVolume, so only a missing player gives
	 * -101.
	 */
	public int pause(int mediaType,String deviceId)
	{
		int r;
		if(deviceId == null)
		{
			LogUtil.error("IShare.Player.PlayerService", "Playlist is null or size is zero");
			r = -100;//invalid param
		}
		else
		{
			BasePlayer instance = getPlayerFor(mediaType,deviceId);
			if (instance != null)
			{
				setDevice(mediaType, currentIndex, deviceId);
				r=instance.pause();
			}
			else
			{
				r = -101;//unsuported media return invalid
			}
		}
		return r;
	}
	
	/**
	 * Acts on the last selected remote player even when the local side is current, and never on
	 * remoteImagePlayer.
	 */
	public int resumeRemoteSync()
	{
		int r = -101;
		if (currentRemotePlayer != null&&currentRemotePlayer !=remoteImagePlayer)
		{
			r=currentRemotePlayer.resumeSync();
		}
		return r;
	}
	
	/**
	 * Unlike pause or resume, this does not call setDevice, so the selection used by the
	 * argument-free methods stays as it was.
	 */
	public int playNext(int mediaType,String deviceId)
	{
		int r;
		if(deviceId == null)
		{
			LogUtil.error("IShare.Player.PlayerService", "Playlist is null or size is zero");
			r = -100;//invalid param
		}
		else
		{
			BasePlayer instance = getPlayerFor(mediaType,deviceId);
			if (instance != null)
			{
				r=instance.playNext();
			}
			else
			{
				r = -101;//unsuported media return invalid
			}
		}
		return r;
	}
	
	/**
	 * Returns -1 when no player is selected, for example after choosing local images.
	 */
	public int getPlayMode()
	{
		return currentPlayer != null ? currentPlayer.getPlayMode() : -1;
	}
	
	/**
	 * As with playNext(mediaType, deviceId), there is no setDevice call, so the current selection
	 * is left unchanged.
	 */
	public int playPrevious(int mediaType,String deviceId)
	{
		int r;
		if(deviceId == null)
		{
			LogUtil.error("IShare.Player.PlayerService", "Playlist is null or size is zero");
			r = -100;//invalid param
		}
		else
		{
			BasePlayer instance = getPlayerFor(mediaType,deviceId);
			if (instance != null)
			{
				r=instance.playPrevious();
			}
			else
			{
				r = -101;//unsuported media return invalid
			}
		}
		return r;
	}
	
	/**
	 * Like pause, this selects the player before calling it.
	 */
	public int resume(int mediaType,String deviceId)
	{
		int r;
		if(deviceId == null)
		{
			LogUtil.error("IShare.Player.PlayerService", "Playlist is null or size is zero");
			r = -100;//invalid param
		}
		else
		{
			BasePlayer instance = getPlayerFor(mediaType,deviceId);
			if (instance != null)
			{
				setDevice(mediaType, currentIndex, deviceId);
				r=instance.resume();
			}
			else
			{
				r = -101;//unsuported media return invalid
			}
		}
		return r;
	}
	
	/**
	 * Returns -1 both for a null or empty deviceId and for a type with no player.
	 */
	public int getPlayMode(int mediaType,String deviceId)
	{
		int r = -1;
		if(deviceId == null||deviceId.length()==0)
		{
			LogUtil.error("IShare.Player.PlayerService", "Invalid param deviceid:"+deviceId);
		}
		else{
			BasePlayer instance = getPlayerFor(mediaType,deviceId);
			if (instance != null)
			{
				setDevice(mediaType, currentIndex, deviceId);
				r=instance.getPlayMode();
			}
		}
		return r;
	}
	
	@Override
	public void onCreate()
	{
		LogUtil.info("IShare.Player.PlayerService", "onCreate");
		super.onCreate();
		// The order matters: createPlayers needs the factory, and initBroadcastNames needs the
		// players as its keys.
		playerFactory = new PlayerFactory(getApplicationContext());
		createPlayers();
		initBroadcastNames();
		registerNotificationReceiver();
	}
	
	@Override
	public void onDestroy()
	{
		LogUtil.info("IShare.Player.PlayerService", "onDestroy");
		super.onDestroy();
		// After this the player fields are null, so setDisplay, setSlideInterval and
		// setPlayMode(int) must not be called again.
		destroyPlayers();
		unregisterNotificationReceiver();
		releaseBroadcastNames();
	}
	
	@Override
	public boolean onUnbind(Intent intent)
	{
		return super.onUnbind(intent);
	}
}
