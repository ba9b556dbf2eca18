package CyvoRix;

import java.util.ArrayList;
import java.util.List;

/** The scope of a worker thread's work, from open() to close(); report() keeps the errors met in it. */
final class ThreadScope implements AutoCloseable {
	private static final ThreadLocal<ThreadScope> current = new ThreadLocal<ThreadScope>();
	final List<Throwable> errors = new ArrayList<Throwable>();

	static ThreadScope open() {
		ThreadScope scope = new ThreadScope();
		current.set(scope);
		return scope;
	}

	static void report(Throwable e) {
		ThreadScope scope = current.get();
		if (scope != null)
			scope.errors.add(e);
	}

	@Override
	public void close() {
		current.remove();
	}
}
