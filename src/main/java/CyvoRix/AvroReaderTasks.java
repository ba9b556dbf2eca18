package CyvoRix;

/** Work that follows the transfers of an AvroReader. */
public class AvroReaderTasks {
	/** Closes the reader. */
	public static class CloseTask implements Runnable {
		private final AvroReader reader;

		public CloseTask(AvroReader reader) {
			this.reader = reader;
		}

		@Override
		public void run() {
			reader.close();
		}
	}
}
