-- Game code: prints each event of the fuse plug-in, then loads and shows every zone.
local fuse = require "plugin.fuse"

local function listener(event)
	local line = {}
	for _, key in ipairs{ "provider", "phase", "type", "isError", "response", "networkId", "mediaType" } do
		line[#line + 1] = key .. "=" .. tostring(event[key])
	end
	for key, value in pairs(event.payload or {}) do
		line[#line + 1] = "payload." .. key .. "=" .. tostring(value)
	end
	print(table.concat(line, " "))
end

fuse.show("plain") -- before init: an error event, sent once init runs
fuse.init(listener, "example-app-key")
for _, zone in ipairs{ "plain", "reward", "iapOffer", "virtualGoodsOffer" } do
	fuse.load(zone)
	fuse.show(zone)
end
fuse.load("undeclared")
fuse.show("undeclared")
