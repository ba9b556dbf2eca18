package CyvoRix;

/** A service that runs a task's request. */
public interface Service {
	TaskResult run(RequestInfo request, String action, ServiceSettings settings) throws Exception;
}
