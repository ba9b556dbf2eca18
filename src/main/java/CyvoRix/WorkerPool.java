/*
 * Runs Row tasks on up to maxThreads daemon worker threads that share one FIFO queue. submit
 * starts a new worker for the task while the count is below the limit, and queues the task
 * otherwise. Each worker runs its first task, then keeps taking tasks from the queue, and exits
 * when it finds none after one wait. In blocking mode a fair semaphore lets a submitter queue a
 * task only after a worker has asked for work, and only into an empty queue. queueLock guards the
 * queue and state, and workersLock guards the worker list. shutdown clears the queue, wakes
 * waiting workers and stops every worker.
 */
package CyvoRix;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class WorkerPool
{
  private List<Worker> workers;
  private List<Row> tasks;
  private StatementListener listener;
  private int maxThreads;
  /**
   * 0 until the first worker runs, 1 after that, and 2 once shutdown has run. Tasks are accepted
   * only while it is at most 1.
   */
  private volatile int state;
  /**
   * Counts live workers. A worker that exits while the pool runs decrements it, so submit can
   * start a replacement.
   */
  private volatile int workerCount;
  private Object queueLock;
  private Object workersLock;
  private Semaphore permits;
  /**
   * Set once under queueLock, so a second shutdown returns at once. dequeue checks it before
   * anything else.
   */
  private boolean shutdownFlag;
  private boolean blocking;
  
  
  public WorkerPool(StatementListener listener, int maxWorkers)
  {
    queueLock = new Object();
    workersLock = new Object();
    
    this.listener = listener;
    maxThreads = maxWorkers;
    workerCount = 0;
    state = 0;
    
    workers = new ArrayList();
    tasks = new ArrayList();
    // Starts with no permits and fair ordering. A blocking submitter can queue only after a
    // worker's dequeue releases a permit, and waiting submitters are served in arrival order.
    permits = new Semaphore(0, true);
  }
  
  public void setBlocking(boolean blocking)
  {
    this.blocking = blocking;
  }
  
  public void submit(Row task)
  {
	  Worker worker = null;
    
	  // Example: with maxWorkers 2, the first two submits each start a worker that runs its task
	  // directly, and the third is queued. After shutdown, state is 2 and the task is dropped.
	  if ((workerCount < maxThreads) && (state <= 1)) {
		  worker = startWorker(task);
	  }
	  if ((null == worker) && (state <= 1)) {
		  enqueue(task);
		  if (isDebug()) {
			  logEvent("add {0}", task.getName());
		  }
	  }
  }
  

  public void shutdown()
  {
    if (isDebug()) {
      logEvent("begin shutdown", "");
    }
    
    synchronized (queueLock)
    {
      if (shutdownFlag) {
        return;
      }
      // Pending tasks are discarded. notifyAll wakes every worker waiting in dequeue, which then
      // finds the queue empty and returns null.
      state = 2;
      shutdownFlag = true;
      tasks.clear();
      queueLock.notifyAll();
    }
    
    synchronized (workersLock)
    {
      // interruptThread can wait up to ten seconds per live worker, so shutdown may block that
      // long for each worker while it holds workersLock.
      for (Worker worker : workers) {
        worker.interruptThread();
      }
      workers.clear();
    }
    if (isDebug()) {
      logEvent("end shutdown", "");
    }
  }
  
  /**
   * Always true, so every logEvent call reaches the listener.
   */
  boolean isDebug()
  {
    return true;
  }

  private StatementListener getListener()
  {
    return listener;
  }

  private void enqueue(Row task)
  {
    if (blocking) {
      // Polls every 200 ms for a permit until shutdown; each permit comes from one dequeue call by
      // a worker. If the queue is not empty, the permit is spent and the loop tries again.
      // Example: with both workers busy, a third submit waits here until one worker finishes its
      // task, calls dequeue and releases a permit. The task is then added, and that waiting worker
      // is notified.
      while (state <= 1)
      {
        boolean acquired;
        try
        {
          acquired = permits.tryAcquire(200L, TimeUnit.MILLISECONDS);
        }
        catch (Exception e)
        {
          ThreadScope.report(e);
          acquired = false;
        }
        // state is checked again under queueLock because shutdown may have run while this thread
        // was waiting.
        if (acquired && (state <= 1)) {
          synchronized (queueLock)
          {
            if (state <= 1) {
              if (tasks.size() > 0) {
                continue;
              }
              tasks.add(task);
              Monitor.notifyMonitor(queueLock);
              return;
            }
          }
        }
      }
      // Shutdown ended the wait, and the task is dropped.
      return;
    }
    if (state <= 1) {
      synchronized (queueLock)
      {
        if (state <= 1)
        {
          tasks.add(task);
          Monitor.notifyMonitor(queueLock);
        }
      }
    }
  }
  
  /**
   * Returns the next task or null; null makes the calling worker leave its loop.
   */
  private Row dequeue(Worker requestor)
  {
    synchronized (queueLock)
    {
      if (shutdownFlag) {
        return null;
      }
      if (blocking) {
        // Each request for work releases one permit, letting one blocked submitter in.
        permits.release();
      }
      
      if (tasks.size() <= 0)
      {
        if (isDebug()) {
          logEvent("[{0}] {1}", requestor.getThreadName(), " <wait> ");
        }
        // Waits only once. A wake-up, spurious wake or interrupt that leaves the queue empty
        // yields null and ends the worker.
        Monitor.awaitMonitor(queueLock);
      }
      
      if (tasks.size() <= 0) {
        return null;
      }
      
      Row task = tasks.get(0);
      tasks.remove(task);
      if (isDebug()) {
        logEvent("[{0}] {1}", requestor.getThreadName(), " <get> ");
      }
      return task;
    }
  }
  
  static class Monitor {
    Monitor() {}
    
    /**
     * Wakes a single waiter. The caller must hold the monitor, as enqueue does, or notify throws
     * IllegalMonitorStateException.
     */
    public static void notifyMonitor(Object monitor) { monitor.notify(); }
    
    /**
     * An interrupt is reported and swallowed, so the waiter simply returns.
     */
    public static void awaitMonitor(Object lock) {
      try {
        lock.wait();
      }
      catch (InterruptedException ex)
      {
        ThreadScope.report(ex);
      }
    }
  }
  

  private Worker startWorker(Row task)
  {
    Worker worker = null;
    synchronized (workersLock)
    {
      worker = new Worker(this, task);
      // Daemon threads do not keep the JVM alive. The worker is registered and counted before its
      // thread starts.
      Thread thread = ThreadProvider.instance.newThread(worker);
      thread.setDaemon(true);
      worker.setThread(thread);
      workers.add(worker);
      workerCount += 1;
      worker.start();
      if (isDebug()) {
        logEvent("add worker {0} with {1}", worker.getThreadName(), task.getName());
      }
    }
    return worker;
  }
  
  class Worker implements ScriptSource, Runnable {
    private Object lock = new Object();
    private Thread thread;
    private Row task;
    private WorkerPool pool;
    private StatementListener listener;
    private boolean debug;
    private String threadName;
    
    public Worker(WorkerPool p, Row task) {
      pool = p;
      this.task = task;
      listener = pool.getListener();
      debug = pool.isDebug();
    }
    
    /**
     * The start callback runs on the submitting thread before the worker thread starts.
     */
    public void start() {
      onWorkerStart();
      thread.start();
    }
    
    public void setThread(Thread t) {
      thread = t;
      threadName = ("[Worker - " + thread.getId() + "]");
    }
    
    public String getThreadName() {
      return threadName;
    }
    
    public void run()
    {
      ThreadScope scope = ThreadScope.open();
      Throwable throwable = null;try
      {
        // The first worker to run moves the pool from 0 to 1; later workers leave state as it is.
        synchronized (pool.queueLock) {
          if (pool.state == 0) {
            pool.state = 1;
          }
        }
        onWorkerReady();
        // The loop ends when dequeue returns null or shutdown sets state to 2.
        while ((task != null) && (pool.state != 2))
        {

          if (debug) {
            pool.logEvent("{0} <begin> {1}", threadName, task.getName());
          }
          try
          {
            runTask(this, task);
            if (debug) {
              pool.logEvent("{0} <end> {1}", threadName, task.getName());
            }
            
            task = pool.dequeue(this);
          }
          catch (ThreadDeath localThreadDeath) {}
          
        }
        
        // A worker that leaves while the pool runs frees its place for a new one.
        if (pool.state != 2) {
          // Skipped after shutdown, because shutdown has already cleared the list.
          synchronized (pool.workersLock) {
            pool.workers.remove(this);
            pool.workerCount -= 1;
          }
        }
        onWorkerExit();
        if (debug) {
          pool.logEvent("{0} <exit>", threadName);
        }
      }
      catch (Throwable t)
      {
        throwable = t;throw t;
      } finally {
        // The scope is always closed. A close failure during an error is attached as suppressed,
        // so the original throwable still propagates.
        if (scope != null) {
          if (throwable != null) {
            try {
              scope.close();
            } catch (Throwable closeError) {
              throwable.addSuppressed(closeError);
            }
          } else
            scope.close();
        }
      }
    }
    
    /**
     * Does not interrupt at once. It polls every 20 ms for the thread to finish on its own and
     * interrupts it only after 10 seconds. Exceptions and ThreadDeath raised here are swallowed.
     */
    public void interruptThread() {
      try {
        boolean isAlive = false;
        Object waiter = new Object();
        
        isAlive = thread.isAlive();
        long start = System.currentTimeMillis();
        
        while (isAlive)
        {
          if (System.currentTimeMillis() - start > 10000L)
          {
            thread.interrupt();
            break;
          }
          
          SettingsUtil.waitOn(waiter, 20);
          isAlive = thread.isAlive();
        }
        
        if (pool.isDebug()) {
          pool.logEvent("[{0}] interrupt", threadName);
        }
      }
      catch (ThreadDeath localThreadDeath) {}catch (Exception localException) {}
    }
    
    private void runTask(ScriptSource context, Row task)
    {
      // One worker's tasks run under that worker's own lock, and onTaskEnd fires even after an
      // error.
      synchronized (lock)
      {
        onTaskBegin(task);
        try {
          if (pool.isDebug()) {
            pool.logEvent("{0} <exe> {1}", threadName, this.task.getName());
          }
          task.execute(this);
        }
        catch (ThreadDeath t) {}
        catch (Exception e)
        {
          onTaskError(task, e);
        }
        catch (Throwable t)
        {
          onTaskError(task, Errors.wrap(t, ErrorCategory.CORE));
        } finally {
          onTaskEnd(task);
        }
      }
    }
    
    /**
     * Each hook forwards to the listener only when one was given.
     */
    private void onWorkerStart() {
      if (listener != null) {
        listener.onStatementStart(this);
      }
    }
    
    private void onWorkerReady() {
      if (listener != null) {
        listener.onStatementEnd(this);
      }
    }
    
    private void onWorkerExit() {
      if (listener != null) {
        listener.onStatementCancel(this);
      }
    }
    
    private void onTaskBegin(Row task) {
      if (listener != null) {
        listener.onRowStart(this, task);
      }
    }
    
    private void onTaskEnd(Row task) {
      if (listener != null) {
        listener.onRowEnd(this, task);
      }
    }
    
    private void onTaskError(Row task, Exception e) {
      if (listener != null) {
        listener.onRowError(this, task, e);
      }
    } }
  
  /**
   * Both overloads fill msg with their arguments through ErrorDetails.fill and send it only when a
   * listener exists.
   */
  private void logEvent(String msg, String arg) { if (listener != null) {
      listener.onMessage(ErrorDetails.fill(msg, new String[] { arg }));
    }
  }
  
  private void logEvent(String msg, String arg1, String arg2)
  {
    if (listener != null) {
      listener.onMessage(ErrorDetails.fill(msg, new String[] { arg1, arg2 }));
    }
  }
}
