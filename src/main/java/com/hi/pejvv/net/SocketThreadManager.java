/*
 * Singleton that owns two sets of socket threads: the heartbeat, writer and reader in this
 * package, and a second set from the longsocket package. Each start method runs its work on a
 * single-thread executor, so starts queue behind each other instead of overlapping. The first set
 * reuses any threads that exist and only sets their flags again, while the second set is rebuilt
 * on every start. Messages become SendTask entries for the writer of the matching set and are
 * ignored when that writer does not exist yet. release and releaseOut stop a set and drop the
 * instance; the second-set fields are static and outlive it.
 */
package com.hi.pejvv.net;

import android.os.Handler;

import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.longsocket.LongSocketHeartThread;
import com.hi.pejvv.longsocket.LongSocketInputThread;
import com.hi.pejvv.longsocket.LongSocketOutputThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 套接字线程管理类
 */
public class SocketThreadManager {
	
	private static SocketThreadManager instance;
	

	private static final String TAG = "SocketThreadManager";
	
	private ExecutorService executor;
	
	private InputThread inputThread = null;

	private OutputThread outputThread = null;

	private HeartbeatThread heartbeatThread = null;
	
	/**
	 * Set inside the executor task, so it can still read false just after startThreads returns.
	 */
	public static boolean threadsStarted = false;
	
	public static boolean outputStarted = false;
	

	private SocketThreadManager(){
		
	}
	
	public static SocketThreadManager getInstance(){
		if (instance == null) {
			instance = new SocketThreadManager();
		}
		return instance;
	}
	public  void startThreads() {
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
		}
		executor.submit(new Runnable() {  
	        @Override  
	        public void run() {  
	            // If release ran before this queued task, instance is null and no thread is
	            // started.
	            if (instance != null) {
	            	try {
	            		if (heartbeatThread == null) {
	    					heartbeatThread = new HeartbeatThread();
	    					heartbeatThread.start();
	    				}
	    				heartbeatThread.setStopped(false);

	    				if (outputThread == null) {
	    					outputThread = new OutputThread();
	    					outputThread.start();
	    				}
	    				outputThread.setRunning(true);

	    				if (inputThread == null) {
	    					inputThread = new InputThread();
	    					inputThread.start();
	    				}
	    				inputThread.setRunning(true);
	    				LogUtils.info(TAG, "startThreads 启动 : ");
	    				threadsStarted = true;
	            		
	            	} catch (Exception e) {
	            		threadsStarted = false;
	        			LogUtils.info(TAG, "startThreads error : " + e.getMessage());
	        		}
	            }else{
	            	LogUtils.error(TAG, "SocketThreadManager  线程池为空");
	            }
	        }  
	    });
		
	}

	/**
	 * Only flags are cleared: each thread ends at its next loop check, and the fields keep
	 * pointing at these objects, so a later startThreads on the same instance reuses them instead
	 * of building new ones.
	 */
	public  void stopThreads() {
		if (heartbeatThread != null) {
			heartbeatThread.setStopped(true);
    	}
		if (inputThread != null) {
			inputThread.setRunning(false);
    	}
		if (outputThread != null) {
			outputThread.setRunning(false);
    	}
	}
	
	public static void release(){
		if (instance != null) {
			instance.stopThreads();
			instance = null;
		}
	}
	
	/**
	 * @param msg
	 *            发送的字节流数据
	 * @param handler
	 *            发送结果的处理
	 */
	public void sendMessage(byte[] msg, Handler handler) {

		SendTask task = new SendTask(msg, handler);
		// A message sent before the queued start task has created the writer is ignored.
		if (outputThread != null) {
			LogUtils.info(TAG, "sendMsg方法：" + heartbeatThread.stopped + "\t" + msg.length);
			outputThread.enqueue(task);
		}
	}
	
	private static LongSocketInputThread recvThread;
	private static LongSocketOutputThread sendThread;
	private static LongSocketHeartThread keepAliveThread;

	/**
	 * 启动外部套接字的心跳、发送和接收线程
	 */
	public  void startOutThreads() {
		
		// The shared executor is reused. The heartbeat and reader of an earlier call are stopped
		// before new ones are started; the earlier writer is left to send what was queued on it,
		// such as the login that callers send right after this call.
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
		}
		executor.submit(new Runnable() {  
			@Override  
			public void run() {  
				if (instance != null) {
					try {
						if (keepAliveThread != null) {
							keepAliveThread.stopHeartbeat();
						}
						if (recvThread != null) {
							recvThread.setRunning(false);
						}
						keepAliveThread = new LongSocketHeartThread();
						keepAliveThread.start();
						
						sendThread = new LongSocketOutputThread();
						sendThread.start();
						sendThread.setRunning(true);

						recvThread = new LongSocketInputThread();
	    				recvThread.start();
	    				recvThread.setRunning(true);
	    				
						outputStarted = true;
						LogUtils.error(TAG, "OutSocketThreads is runing ");
						
					} catch (Exception e) {
						outputStarted = false;
						LogUtils.info(TAG, "Out startThreads error : " + e.getMessage());
					}
				}
			}  
		});
	}

	/**
	 * 停止所有外部线程
	 */
	public  void stopOutThreads() {
		if (keepAliveThread != null) {
			keepAliveThread.stopHeartbeat();
		}
		if (recvThread != null) {
			recvThread.setRunning(false);
		}
		if (sendThread != null) {
			sendThread.setRunning(false);
		}
	}

	/**
	 * 停止外部线程并释放实例
	 */
	public static void releaseOut() {
		if (instance != null) {
			instance.stopOutThreads();
			instance = null;
		}
	}

	/**
	 * 发送socket消息
	 */
	public  void sendOutMessage(byte[] msg, Handler handler) {
		SendTask task = new SendTask(msg, handler);
		// A message sent before startOutThreads has created the writer is ignored, and the
		// caller's handler gets no notice.
		if (sendThread != null) {
			sendThread.enqueueWrite(task);
		}

	}
	
}
