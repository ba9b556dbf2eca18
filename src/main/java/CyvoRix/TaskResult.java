package CyvoRix;

/** What a task's run on a service gives back. */
public class TaskResult {
}
