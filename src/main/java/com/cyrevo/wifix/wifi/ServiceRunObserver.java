/*
 * Maps the SDK's run-end result code to a ServiceHandler message: 300 becomes 1, 304 becomes 6,
 * 305 becomes -10, 1001 becomes -1, and any other code becomes 7.
 */
package com.cyrevo.wifix.wifi;

import com.cyrevo.wifiplussdk.PassportObserverAdpter;

class ServiceRunObserver extends PassportObserverAdpter {

	final AuthStatusTask statusTask;

	ServiceRunObserver(AuthStatusTask statusTask) {

		this.statusTask = statusTask;
	}

	@Override
	public void onRunEnd(int resultCode) {
		
		switch(resultCode){
		case 300:
			statusTask.checkTask.service.handler.sendEmptyMessage(1);
			break;
		case 304:
			statusTask.checkTask.service.handler.sendEmptyMessage(6);
			break;
		case 305:
			statusTask.checkTask.service.handler.sendEmptyMessage(-10);
			break;
		case 1001:
			statusTask.checkTask.service.handler.sendEmptyMessage(-1);
			break;
		// Every unlisted code lands here, so each run end sends exactly one message.
		default:
			statusTask.checkTask.service.handler.sendEmptyMessage(7);
		}
		

	}

}
