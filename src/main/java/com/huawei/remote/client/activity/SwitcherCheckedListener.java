package com.huawei.remote.client.activity;

import com.huawei.remote.client.activity.game.GameFragment;
import com.huawei.remote.client.view.Switcher;
import com.huawei.remote.client.view.SwitcherListener;

class SwitcherCheckedListener
implements SwitcherListener
{
	final RemoteControllerActivity owner;

	SwitcherCheckedListener(RemoteControllerActivity paramRemoteControllerActivity)
	{
		this.owner = paramRemoteControllerActivity;
	}

	@Override
	public void onSwitchChanged(Switcher switcher, boolean paramBoolean1, boolean pBoolean2)
	{
		// Acts only when pBoolean2 is true. Checked selects sensor control with the SLIDE icon;
		// unchecked selects the joypad with the GAME icon.
		if (pBoolean2)
		{
			GameFragment localGameFragment = (GameFragment)this.owner.activity.getSupportFragmentManager().findFragmentByTag("game");
			// Without a "game" fragment, neither the icon nor the game mode changes.
			if (localGameFragment != null)
			{
				if (paramBoolean1)
				{
					this.owner.updateModeIcon(ControlMode.SLIDE);
					localGameFragment.setGameMode(ControlSource.SENSOR);
				}
				else
				{
					this.owner.updateModeIcon(ControlMode.GAME);
					localGameFragment.setGameMode(ControlSource.JOYPAD);
				}
			}
		}
	}
}
