import com.ansca.corona.CoronaRuntime;
import com.fusepowered.FuseSDK;
import com.fusepowered.IAPOfferInfo;
import com.fusepowered.RewardedInfo;
import com.fusepowered.VGOfferInfo;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The host's part of the example: declares the ad zones in the ad stand-in, runs the Lua file
 * named by its argument in the engine stand-in and exits the runtime.
 */
public class Main {
	public static void main(String[] args) throws Exception {
		// Zones are declared before the script runs, because fuse.load on an undeclared zone gets
		// an unavailable response.
		FuseSDK.declareZone("plain", null);
		FuseSDK.declareZone("reward", new RewardedInfo("coins", 50));
		FuseSDK.declareZone("iapOffer", new IAPOfferInfo("starter_pack", 0.99));
		FuseSDK.declareZone("virtualGoodsOffer", new VGOfferInfo("shield", 1, "coins", 100));
		CoronaRuntime runtime = new CoronaRuntime();
		// The script path is required; with no argument, args[0] throws.
		runtime.run(Files.readString(Path.of(args[0])));
		runtime.exit();
	}
}
