package CyvoRix;

/** A task run on the service of its settings: the action, on a target with options. */
abstract class BaseTask {
	protected String target;
	protected Options options;
	protected String action;
	protected ServiceSettings settings;
	protected RequestInfo request;

	protected abstract void prepare() throws Exception;

	protected abstract TaskResult transform(TaskResult result) throws Exception;

	public abstract TaskResult execute() throws Exception;

	protected Service getService() {
		return settings.getProvider().get();
	}

	/** The request for the service; a request needs nothing of the service yet. */
	protected RequestInfo createRequest(Service service, RequestInfo info) {
		return info;
	}
}
