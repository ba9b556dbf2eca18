package CyvoRix;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Where the worker threads come from. */
final class ThreadProvider {
	static final ThreadFactory instance = Executors.defaultThreadFactory();
}
