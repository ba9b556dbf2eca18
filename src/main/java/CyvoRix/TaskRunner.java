package CyvoRix;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/** Runs a task on an executor and waits for it, then runs what must follow it, even on failure. */
public class TaskRunner {
	/** A piece of work that may fail. */
	public interface Task {
		void run() throws Exception;
	}

	public static void run(Executor executor, Task task, Runnable after) throws ConnectorException {
		FutureTask<Void> f = new FutureTask<Void>(() -> {
			task.run();
			return null;
		});
		try {
			executor.execute(f);
			f.get();
		} catch (ExecutionException e) {
			throw Errors.wrap(e.getCause());
		} catch (InterruptedException e) {
			throw Errors.wrap(e);
		} finally {
			after.run();
		}
	}
}
