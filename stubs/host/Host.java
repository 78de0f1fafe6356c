// Stand-in for Forge's mod loader: constructs a mod that META-INF/mods.toml lists and loads a server config file.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

public final class Host {
    private Host() {}

    public static Object constructMod(Class<?> modClass) throws IOException, ReflectiveOperationException {
        String modId = modClass.getAnnotation(Mod.class).value();
        try (Reader in = new InputStreamReader(modClass.getClassLoader().getResourceAsStream("META-INF/mods.toml"))) {
            List<Config> mods = new TomlParser().parse(in).get("mods");
            if (mods.stream().noneMatch(m -> modId.equals(m.get("modId")))) {
                throw new IllegalStateException("META-INF/mods.toml does not list " + modId);
            }
        }
        return modClass.getConstructor().newInstance();
    }

    public static void loadServerConfig(Path file) throws IOException {
        try (Reader in = Files.newBufferedReader(file)) {
            // Forge reads server configs from each world's serverconfig folder when the server
            // starts; here any given file is parsed and set at once.
            ModLoadingContext.get().configs.get(ModConfig.Type.SERVER).setConfig(new TomlParser().parse(in));
        }
    }
}
