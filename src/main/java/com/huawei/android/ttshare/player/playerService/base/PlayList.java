/*
 * Holds the play queue: a list of PlayListItemInfo, the current index into it and a play mode from
 * 0 to 3, all guarded by the instance's monitor. computeNextIndex and computePreviousIndex apply
 * the mode directly. moveToNext and moveToPrevious instead treat mode 1 as a wrapping step and
 * defer to the compute methods for the other modes. Each of these takes changeFlags to choose
 * between only returning the index and also storing it.
 */
package com.huawei.android.ttshare.player.playerService.base;

import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.util.LogUtil;

import java.util.List;

public class PlayList {
	/**
	 * 0 stops at either end, 1 repeats the current item in the compute methods, 2 wraps around,
	 * and 3 picks a random other item.
	 */
	private int playMode;
	/**
	 * Set to -1 by clear() or by updateItems when the playing item cannot be placed;
	 * getCurrentItem gives null for it.
	 */
	private int currentIndex;
	/**
	 * Kept by reference; clear() and replaceList() call clear() on the list object itself, so a
	 * list handed in is emptied when the playlist drops it.
	 */
	private List items;

	public PlayList() {
		this.items = null;
		this.playMode = 0;
		this.currentIndex = 0;
	}

	public int getCurrentIndex() {
		int result;
		synchronized (this) {
			result = this.currentIndex;
		}
		return result;
	}

	// Returns -2 when the end of the list is reached in play mode 0
	public int computeNextIndex(boolean changeFlags) {
		// An empty or missing list gives -1 and leaves currentIndex alone. Example with 5 items at
		// index 4: mode 0 returns -2 without storing, mode 2 gives 0 and mode 1 gives 4. The value
		// is stored only when changeFlags is true.
		synchronized (this) {
			int nextIndex;
			if (this.items == null || this.items.size() == 0) {
				nextIndex = -1;
			} else {
				nextIndex = this.currentIndex + 1;
				if (this.playMode == 0) {
					nextIndex = this.currentIndex + 1;
					if (nextIndex > this.items.size() - 1) {
						return -2;
					}
				} else if (this.playMode == 3) {
					nextIndex = randomIndexExcluding(this.items.size(),
							this.currentIndex);
				} else if (this.playMode == 1) {
					nextIndex = this.currentIndex;
				} else if (this.playMode == 2) {
					if (this.currentIndex + 1 >= this.items.size()) {
						nextIndex = 0;
					} else {
						nextIndex = this.currentIndex + 1;
					}
				}
				// Caps an index that would run past the end, e.g. currentIndex 7 in a 5-item list
				// in mode 1 becomes 4.
				if (nextIndex > this.items.size() - 1) {
					nextIndex = this.items.size() - 1;
				}
				if (changeFlags) {
					this.currentIndex = nextIndex;
				}
			}
			return nextIndex;
		}
	}

	/**
	 * Gives an index in 0..max-1; Math.random() is below 1.0, so the cast never reaches max.
	 */
	private int randomIndex(int max) {
		if (max <= 1) {
			return 0;
		}
		return (int) (Math.random() * ((double) max));
	}

	public int clear() {
		synchronized (this) {
			if (this.items != null) {
				this.items.clear();
				this.items = null;
			}
			this.currentIndex = -1;
		}
		return 0;
	}

	public int getPlayMode() {
		int i;
		synchronized (this) {
			i = this.playMode;
		}
		return i;
	}

	public List getList() {
		List list;
		synchronized (this) {
			list = this.items;
		}
		return list;
	}

	/**
	 * Returns 0 for null input or a successful removal, and -1 when the list is null or lacks the
	 * item. When the removed slot lies before the current one, the index shifts down so the same
	 * item stays current, e.g. current 3, remove index 1, current becomes 2.
	 */
	public int removeItem(PlayListItemInfo toItem) {
		int result = 0;
		if (toItem != null) {
			synchronized (this) {
				int index = this.items == null ? -1 : this.items.indexOf(toItem);
				if (index < 0) {
					return -1;
				} else if (this.items.remove(toItem)) {
					adjustIndexAfterRemove(index);
				} else {
					result = -1;
				}
			}
		}
		return result;
	}

	private void adjustIndexAfterRemove(int index) {
		synchronized (this) {
			// Only a current index after the removed slot moves; if the current item itself is
			// removed, the index now points at the item that slid into its place.
			if (this.currentIndex > index) {
				PlayList playList = this;
				playList.currentIndex--;
				if (this.currentIndex < 0) {
					this.currentIndex = 0;
				}
			}
		}
	}

	// Keeps the currently playing item selected if it is still in the new list
	private void updateItems(List items) {
		if (items == null || items.size() == 0) {
			return;
		}
		// Reads from the old list, because setPlayList assigns the new one only after this
		// returns. Items are matched by equality of getItemNode().getData().
		PlayListItemInfo currentInfo = getCurrentItem();
		boolean found = false;
		if (currentInfo != null) {
			for (int index = 0; index < items.size(); index++) {
				if (((PlayListItemInfo) items.get(index)).getItemNode()
						.getData()
						.equals(currentInfo.getItemNode().getData())) {
					LogUtil.info("IShare.Player.PlayList",
							"Update new playlist,New playing index:" + index);
					synchronized (this) {
						this.currentIndex = index;
					}
					found = true;
					break;
				}
			}
		}
		// Without a match, an index still inside the new list is kept and one beyond it becomes
		// -1, e.g. index 6 with a new 4-item list gives -1.
		if (!found) {
			synchronized (this) {
				if (this.currentIndex > items.size() - 1) {
					this.currentIndex = -1;
				}
			}
		}
	}

	public PlayListItemInfo getCurrentItem() {
		PlayListItemInfo playListItemInfo = null;
		synchronized (this) {
			if (this.items != null && this.items.size() != 0
					&& this.currentIndex >= 0
					&& this.currentIndex < this.items.size()) {
				playListItemInfo = (PlayListItemInfo) this.items
						.get(this.currentIndex);
			}
		}
		return playListItemInfo;
	}

	public PlayListItemInfo getItem(int index) {
		PlayListItemInfo playListItemInfo = null;
		synchronized (this) {
			if (this.items == null || this.items.size() == 0) {
			} else if (index < 0 || index >= this.items.size()) {
				LogUtil.error("IShare.Player.PlayList", "Invalid index:"
						+ index);
			} else {
				playListItemInfo = (PlayListItemInfo) this.items.get(index);
			}
		}
		return playListItemInfo;
	}

	/**
	 * An out-of-range index resets to 0 instead of being rejected; with no list the call only logs
	 * and currentIndex stays as it was.
	 */
	public void setCurrentIndex(int index) {
		synchronized (this) {
			if (this.items == null || this.items.size() == 0) {
				LogUtil.error("IShare.Player.PlayList",
						"Playlist is null, cannot set current play index now");
			} else if (index > this.items.size() - 1 || index < 0) {
				this.currentIndex = 0;
			} else {
				this.currentIndex = index;
			}
		}
	}

	/**
	 * Returns -1 for a negative index or an empty list. The old list is cleared only when it is a
	 * different object, since clearing newList itself would empty the list being installed. An
	 * index past the end falls back to 0, e.g. 9 in a 3-item list.
	 */
	public int replaceList(List newList, int newIndex) {
		int result = 0;
		if (newIndex < 0 || newList == null || newList.size() == 0) {
			return -1;
		}
		synchronized (this) {
			if (this.items != null && this.items != newList) {
				this.items.clear();
				this.items = null;
			}
			if (newIndex > newList.size() - 1) {
				newIndex = 0;
			}
			this.items = newList;
			this.currentIndex = newIndex;
		}
		return result;
	}

	/**
	 * In mode 1 this steps forward and wraps instead of repeating, e.g. index 4 of 5 goes to 0.
	 * Other modes go through computeNextIndex, so mode 0 can return -2; the nested synchronized
	 * call re-enters the same monitor.
	 */
	public int moveToNext(boolean changeFlags) {
		synchronized (this) {
			int nextIndex = -1;
			if (this.items == null || this.items.size() == 0) {
			} else if (this.playMode == 1) {
				nextIndex = this.currentIndex + 1;
				if (nextIndex > this.items.size() - 1) {
					nextIndex = 0;
				}
				if (changeFlags) {
					this.currentIndex = nextIndex;
				}
			} else {
				nextIndex = computeNextIndex(changeFlags);
			}
			return nextIndex;
		}
	}

	/**
	 * In mode 1 this steps back and wraps, e.g. index 0 of 5 goes to 4. Other modes go through
	 * computePreviousIndex, so mode 0 can return -3.
	 */
	public int moveToPrevious(boolean changeFlags) {
		synchronized (this) {
			int index = -1;
			if (this.items == null || this.items.size() == 0) {
			} else if (this.playMode == 1) {
				index = this.currentIndex - 1;
				if (index < 0) {
					index = this.items.size() - 1;
				}
				if (changeFlags) {
					this.currentIndex = index;
				}
			} else {
				index = computePreviousIndex(changeFlags);
			}
			return index;
		}
	}

	// Returns -3 when the start of the list is reached in play mode 0
	public int computePreviousIndex(boolean changeFlags) {
		int previousIndex;
		// Mirrors computeNextIndex: with 5 items at index 0, mode 0 returns -3 without storing,
		// mode 2 gives 4 and mode 1 gives 0.
		synchronized (this) {
			if (this.items == null || this.items.size() == 0) {
				previousIndex = -1;
			} else {
				previousIndex = this.currentIndex - 1;
				if (this.playMode == 0) {
					previousIndex = this.currentIndex - 1;
					if (previousIndex < 0) {
						return -3;
					}
				} else if (this.playMode == 3) {
					previousIndex = randomIndexExcluding(this.items.size(),
							this.currentIndex);
				} else if (this.playMode == 1) {
					previousIndex = this.currentIndex;
				} else if (this.playMode == 2) {
					if (this.currentIndex - 1 < 0) {
						previousIndex = this.items.size() - 1;
					} else {
						previousIndex = this.currentIndex - 1;
					}
				}
				// Lifts a negative result to 0, e.g. currentIndex -1 in mode 1 gives 0.
				if (previousIndex < 0) {
					previousIndex = 0;
				}
				if (changeFlags) {
					this.currentIndex = previousIndex;
				}
			}
		}
		return previousIndex;
	}

	/**
	 * Draws again until the result differs from excluded; a single-item list returns 0 at once,
	 * because the loop could never finish there.
	 */
	private int randomIndexExcluding(int max, int excluded) {
		if (max == 1) {
			return 0;
		}
		int index;
		do {
			index = randomIndex(max);
		} while (index == excluded);
		return index;
	}

	public void setPlayMode(int playMode) {
		if (playMode > 3 || playMode < 0) {
			LogUtil.error("IShare.Player.PlayList", "Invalid play mode");
			return;
		}
		synchronized (this) {
			this.playMode = playMode;
		}
	}

	/**
	 * A null or empty list clears everything. An index of -1 or any out-of-range index keeps the
	 * playing item via updateItems, while a valid index is taken directly. Unlike replaceList, the
	 * old list object is not cleared, and the result is always 0.
	 */
	public int setPlayList(List newList, int newIndex) {
		if (newList == null || newList.size() == 0) {
			clear();
		} else {
			synchronized (this) {
				if (newIndex == -1) {
					updateItems(newList);
				} else if (newIndex < 0 || newIndex > newList.size() - 1) {
					updateItems(newList);
				} else {
					this.currentIndex = newIndex;
					LogUtil.info("IShare.Player.PlayList",
							"Update new playlist,New playing index:" + newIndex);
				}
				// Assigned after updateItems, which needs to see the old list to find the playing
				// item.
				this.items = newList;
			}
		}
		return 0;
	}
}
