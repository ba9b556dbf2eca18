/*
 * Runs one service action as a task: execute builds a request from target and options, runs it
 * with action and settings, and transform passes its result through unchanged.
 */
package CyvoRix;

class ExecuteTask extends BaseTask {
    @Override
    protected void prepare() throws Exception {
    } // nothing to prepare

    @Override
    protected TaskResult transform(TaskResult result) throws Exception { return result; }

    @Override
    public TaskResult execute() throws Exception {
        request = createRequest(getService(), new RequestInfo(target, options, null, null));
        return getService().run(request, action, settings);
    }
}
