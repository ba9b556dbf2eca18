package CyvoRix;

/** Gives the instance it is made with. */
public class Provider<T> implements Value {
	private final T instance;

	public Provider(T instance) {
		this.instance = instance;
	}

	public T get() {
		return instance;
	}

	@Override
	public Object clone() {
		return new Provider<T>(instance);
	}
}
