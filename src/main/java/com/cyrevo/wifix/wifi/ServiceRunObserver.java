package com.cyrevo.wifix.wifi;

import com.cyrevo.wifiplussdk.PassportObserverAdpter;

/**
 * Turns SDK run results into ServiceHandler codes: 300→1, 304→6, 305→-10, 1001→-1, anything
 * else→7.
 */
class ServiceRunObserver extends PassportObserverAdpter {

	final AuthStatusTask holder;

	ServiceRunObserver(AuthStatusTask holder) {

		this.holder = holder;
	}

	@Override
	public void onRunEnd(int resultCode) {
		
		switch(resultCode){
		case 300:
			holder.task.service.handler.sendEmptyMessage(1);
			break;
		case 304:
			holder.task.service.handler.sendEmptyMessage(6);
			break;
		case 305:
			holder.task.service.handler.sendEmptyMessage(-10);
			break;
		case 1001:
			// ServiceHandler has no case for -1, so this shows no toast.
			holder.task.service.handler.sendEmptyMessage(-1);
			break;
		default:
			holder.task.service.handler.sendEmptyMessage(7);
		}
		

	}

}
