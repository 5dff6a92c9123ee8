// Stand-in for the host's ForgeConfigSpec: typed config values under dotted paths, loaded from (and defaults written to) a TOML file.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    // Host: reads the file (absent or unreadable: defaults), corrects missing, wrong-typed and
    // out-of-range values, sets every value, and writes the file back when anything was corrected.
    public synchronized void load(Path file) {
        // Forge's ForgeConfigSpec has no method like this; there, the loader's config tracking
        // reads, corrects and saves the file.
        UnmodifiableConfig read = null;
        if (Files.exists(file)) {
            try {
                read = new TomlParser().parse(new StringReader(Files.readString(file)));
            } catch (IOException | ParsingException e) {
                System.err.println("[ForgeConfigSpec] " + file + " unreadable, using defaults: " + e.getMessage());
            }
        }
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        boolean changed = read == null;
        for (ConfigValue<?> value : values) {
            Object raw = read == null ? null : read.get(value.path);
            Object fixed = value.correct(raw);
            if (!Objects.equals(raw, fixed)) changed = true;
            value.accept(fixed);
            out.set(value.path, fixed);
            if (value.comment != null) out.setComment(value.path, value.comment);
        }
        if (changed) {
            try {
                if (file.getParent() != null) Files.createDirectories(file.getParent());
                StringWriter text = new StringWriter();
                new TomlWriter().write(out, text);
                Files.writeString(file, text.toString());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Set<List<String>> paths = new HashSet<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        /**
         * A comment set before push stays pending and goes to the next value defined, while Forge
         * attaches it to the pushed section.
         */
        public Builder push(String path) {
            section.addAll(Arrays.asList(path.split("\\.")));
            return this;
        }

        public Builder pop() {
            if (section.isEmpty()) throw new IllegalStateException("pop() without a matching push()");
            section.remove(section.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue, takeComment()));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), defaultValue, min, max, takeComment()));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(path), defaultValue, min, max, takeComment()));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(section);
            full.addAll(Arrays.asList(path.split("\\.")));
            if (!paths.add(full)) throw new IllegalArgumentException("Config value defined twice: " + String.join(".", full));
            return List.copyOf(full);
        }

        private String takeComment() {
            String c = comment;
            comment = null;
            return c;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    // get() gives the default until the spec is loaded.
    public abstract static class ConfigValue<T> {
        final List<String> path;
        final String comment;
        private final T defaultValue;
        private volatile T value;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        // The value to use for what the file holds (null when missing).
        abstract T correct(Object raw);

        @SuppressWarnings("unchecked")
        void accept(Object corrected) {
            value = (T) corrected;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment);
        }

        @Override
        Boolean correct(Object raw) {
            return raw instanceof Boolean b ? b : getDefault();
        }
    }

    // Out-of-range values are clamped to the range; non-numbers give the default.
    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(List<String> path, int defaultValue, int min, int max, String comment) {
            super(path, defaultValue, withRange(comment, min, max));
            this.min = min;
            this.max = max;
        }

        @Override
        Integer correct(Object raw) {
            if (!(raw instanceof Number n) || raw instanceof Double || raw instanceof Float) return getDefault();
            return (int) Math.max(min, Math.min(max, n.longValue()));
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(List<String> path, double defaultValue, double min, double max, String comment) {
            super(path, defaultValue, withRange(comment, min, max));
            this.min = min;
            this.max = max;
        }

        @Override
        Double correct(Object raw) {
            if (!(raw instanceof Number n) || Double.isNaN(n.doubleValue())) return getDefault();
            return Math.max(min, Math.min(max, n.doubleValue()));
        }
    }

    private static String withRange(String comment, Object min, Object max) {
        String range = "Range: " + min + " ~ " + max;
        return comment == null ? range : comment + "\n" + range;
    }
}
