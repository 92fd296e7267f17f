package com.huawei.remote.client.activity;

import com.huawei.remote.client.activity.game.GameFragment;
import com.huawei.remote.client.view.Switcher;
import com.huawei.remote.client.view.SwitcherListener;

class SwitcherCheckedListener
implements SwitcherListener
{
	final RemoteControllerActivity owner;

	SwitcherCheckedListener(RemoteControllerActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSwitchChanged(Switcher switcher, boolean isOn, boolean byUser)
	{
		// Acts only when byUser is true. Checked selects sensor control with the SLIDE icon;
		// unchecked selects the joypad with the GAME icon.
		if (byUser)
		{
			GameFragment gameFragment = (GameFragment)this.owner.activity.getSupportFragmentManager().findFragmentByTag("game");
			// Without a "game" fragment, neither the icon nor the game mode changes.
			if (gameFragment != null)
			{
				if (isOn)
				{
					this.owner.updateModeIcon(ControlMode.SLIDE);
					gameFragment.setGameMode(ControlSource.SENSOR);
				}
				else
				{
					this.owner.updateModeIcon(ControlMode.GAME);
					gameFragment.setGameMode(ControlSource.JOYPAD);
				}
			}
		}
	}
}
