package com.misazo.BomberCommander.messages;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the other device's messages, refusing every class that no message is made of.
 */
public class MessageInputStream extends ObjectInputStream {

	// the library classes that messages, levels and sprite updates hold
	private static final List<String> libraryClasses = Arrays.asList("java.lang.Enum", "java.lang.Number",
			"java.lang.Integer", "java.util.ArrayList", "java.util.HashMap");

	public MessageInputStream(InputStream in) throws IOException {
		super(in);
	}

	/**
	 * Each class descriptor is resolved before any instance of it is built, so an unlisted class
	 * is refused before it runs any code.
	 */
	@Override
	protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		String name = desc.getName();
		// Superclass descriptors are resolved too, which is why Number is listed next to Integer
		// and Enum is listed for enum constants. Strings carry no class descriptor.
		if (!name.startsWith("com.misazo.BomberCommander.") && !libraryClasses.contains(name))
			throw new InvalidClassException(name, "not a message class");
		return super.resolveClass(desc);
	}
}
