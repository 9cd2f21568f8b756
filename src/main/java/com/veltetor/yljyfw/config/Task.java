/*
 * Runs a caller-supplied TaskInterface through AsyncTask's lifecycle: onStartUI before the work,
 * onRun on the background thread, then onEndUI with onRun's result. Building a Task starts it, so
 * callers only construct it. An exception from any of the three callbacks is logged and turned
 * into a Tip. The Tip shows debug-specific text when the isDebug resource flag is set and the
 * error_tip string otherwise.
 */
package com.veltetor.yljyfw.config;

import android.content.Context;
import android.os.AsyncTask;

import com.veldetro.tip.Tip;
import com.veltetor.utils.L;
import com.veltetor.utils.Tools;
import com.veltetor.yljyfw.R;

/**
 * 
 * Task任务类 用法是：new Task(this,new TaskInterface())
 * TaskInterface接口里面有3个方法，onStartUI主要是做 startprogress 的 <br>
 * onRun是执行方法不可以对UI进行操作否则报错 onEndUI也是对UI进行操作的
 */
public class Task extends AsyncTask<Void, Void, Object> {

	private Context context;
	private TaskInterface tastRun;
	/**
	 * Set on the background thread when onRun throws and read later in onPostExecute, so the error
	 * tip is shown from the UI-thread step.
	 */
	private boolean isOnRunError = false;
	
	public Task(Context context, TaskInterface tastRun) {
		this.context = context;
		this.tastRun = tastRun;
		// Calling execute() here starts the task as soon as it is built, and AsyncTask runs an
		// instance only once, so a Task cannot be restarted.
		this.execute();
	}

	public interface TaskInterface {

		public void onStartUI();

		public Object onRun();

		public void onEndUI(Object obj);

	}

	@Override
	protected void onPreExecute() {
		try {
			tastRun.onStartUI();
		} catch (Exception ex) {
			L.e(Task.class.toString(),ex);
			if (Tools.getBooByR(R.string.isDebug)) {
				Tip.show(context, "Task-onStartUI报错");
			} else {
				Tip.show(context, context.getResources().getString(R.string.error_tip));
			}
		}
	}

	@Override
	protected Object doInBackground(Void... arg0) {
		// If onRun throws, obj stays null and onEndUI still runs with null.
		Object obj = null;
		try {
			obj = tastRun.onRun();
		} catch (Exception ex) {
			L.e(Task.class.toString(),ex);
			isOnRunError = true;
		}
		return obj;
	}

	@Override
	protected void onProgressUpdate(Void... progress) {

	}

	@Override
	protected void onPostExecute(Object obj) {
		try {
			tastRun.onEndUI(obj);
		} catch (Exception ex) {
			L.e(Task.class.toString(),ex);
			if (Tools.getBooByR(R.string.isDebug)) {
				Tip.show(context, "Task-onEndUI报错");
			} else {
				Tip.show(context, context.getResources().getString(R.string.error_tip));
			}
		}finally{
			// In finally, so the onRun error tip is shown whether onEndUI succeeded or threw; if
			// both failed, two tips appear, onEndUI's first.
			if (isOnRunError) {
				if (Tools.getBooByR(R.string.isDebug)) {
					Tip.show(context, "Task-onRun报错");
				} else {
					Tip.show(context, context.getResources().getString(R.string.error_tip));
				}
			}
		}
	}
}
