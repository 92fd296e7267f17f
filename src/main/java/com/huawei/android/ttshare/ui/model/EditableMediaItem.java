package com.huawei.android.ttshare.ui.model;

/**
 * One media file in an EditableView: name, path, media type, description, whether it is shared and
 * whether the user has it selected (checked). wasChecked keeps the selection it was built with, so
 * the view can tell which items the user changed.
 */
public class EditableMediaItem extends BaseMediaInfo {
	private final String name;
	private final String path;
	private final int type;
	private final String description;
	private final boolean shared;
	private final boolean initiallySelected;
	private boolean selected;

	public EditableMediaItem(String name, String path, int type, String description, boolean shared, boolean selected) {
		this.name = name;
		this.path = path;
		this.type = type;
		this.description = description;
		this.shared = shared;
		this.initiallySelected = selected;
		this.selected = selected;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public int getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public boolean isShared() {
		return shared;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isChecked() {
		return selected;
	}

	public boolean wasChecked() {
		return initiallySelected;
	}
}
