package msd.n2g.n3g.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler of the donation dialog: messages 1 to 3 start the purchase of that donation level.
 */
class MainHandler extends Handler
{
	final MyActivityMain activity;

	MainHandler(MyActivityMain activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Any other message, or null, is ignored.
		if (msg != null && msg.what >= 1 && msg.what <= 3)
		{
			activity.startPurchase(msg.what);
		}
	}
}
