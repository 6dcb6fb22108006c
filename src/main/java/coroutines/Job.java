package coroutines;

/** Another name of kotlinx.coroutines.Job, holding the Job that CoroutineBuilders.launch started. */
public final class Job {
    private final kotlinx.coroutines.Job job;

    Job(kotlinx.coroutines.Job job) {
        this.job = job;
    }

    public boolean isActive() {
        return job.isActive();
    }

    public void cancel() {
        job.cancel(null);
    }
}
